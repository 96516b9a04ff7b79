/*
 * Stand-in for the SMS gateway, a billing service. MicroEmulator's Connector opens "sms://" through
 * this class. It answers unpaid: opening is refused with a SecurityException, as a phone refuses a
 * connection it may not make, so no purchase goes through. Only a test's own call to setPaid may
 * change that; then it accepts text messages and keeps the last one's address and text.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
	private static boolean paid;
	public static String sentAddress;
	public static String sentText;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		if (!paid) {
			throw new SecurityException("unpaid: " + name + " refused");
		}
		return new Connection();
	}

	/**
	 * The type argument is ignored and a text message is always returned, unlike JSR 120, where
	 * "binary" gives a BinaryMessage.
	 */
	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message message) {
		sentAddress = ((Text) message).address;
		sentText = ((Text) message).text;
	}

	public void close() {
	}

	private static class Text implements TextMessage {
		String address;
		String text;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}

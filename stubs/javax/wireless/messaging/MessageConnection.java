/*
 * Stand-in for the phone's SMS API (JSR 120), which no registry serves: only the members the game
 * calls.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	Message newMessage(String type);

	void send(Message message) throws IOException;
}

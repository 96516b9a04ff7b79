/*
 * Stand-in for the phone's SMS API (JSR 120), which no registry serves: only the members the game
 * calls.
 */
package javax.wireless.messaging;

public interface Message {
	void setAddress(String address);
}

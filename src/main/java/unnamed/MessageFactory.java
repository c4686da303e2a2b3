/*
 * Builds a messaging-style notification message from text, a timestamp and the sending Person,
 * passing them straight to the constructor.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;

public final class MessageFactory {

    public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, Person user) {
        return new Notification.MessagingStyle.Message(text, timestamp, user);
    }
}

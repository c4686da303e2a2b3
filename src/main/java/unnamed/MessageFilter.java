/*
 * Tests whether a Message's what code is one of six fixed codes, loaded into a set once when the
 * class initializes.
 */
package unnamed;

import android.os.Message;

import java.util.HashSet;
import java.util.Set;

public class MessageFilter {
    private static Set<Integer> messageCodes = new HashSet<>();

    static {
        messageCodes.add(114);
        messageCodes.add(115);
        messageCodes.add(116);
        messageCodes.add(121);
        messageCodes.add(122);
        messageCodes.add(123);
    }

    /**
     * Only what is checked; every other field of the message is ignored.
     */
    public static boolean isTrackedMessage(Message msg) {
        return messageCodes.contains(msg.what);
    }
}

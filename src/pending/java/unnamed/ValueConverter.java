/*
 * Converts between ComponentProcessInfo and text: the empty instance wraps null, fromText wraps
 * the given string, and toText returns the object's toString.
 */
package unnamed;

public class ValueConverter {
    public ComponentProcessInfo createEmpty() {
        return new ComponentProcessInfo(null);
    }

    public String toText(ComponentProcessInfo info) {
        // A null info throws NullPointerException here.
        return info.toString();
    }

    public ComponentProcessInfo fromText(String inString) {
        return new ComponentProcessInfo(inString);
    }
}

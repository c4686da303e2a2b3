/*
 * Creates an empty ComponentProcessInfo from null, writes one out with toString, and reads it back
 * by passing the string to its constructor.
 */
package unnamed;

public class ComponentProcessInfoFactory {
    public ComponentProcessInfo create() {
        return new ComponentProcessInfo(null);
    }

    public String serialize(ComponentProcessInfo info) {
        return info.toString();
    }

    public ComponentProcessInfo parse(String value) {
        return new ComponentProcessInfo(value);
    }
}

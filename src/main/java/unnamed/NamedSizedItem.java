/*
 * Contract for an item with a name, a changeable size and a settable timestamp.
 */
package unnamed;

public interface NamedSizedItem {
    String getName();

    long getSize();

    void setSize(long size);

    void setTimestamp(long timestamp);
}

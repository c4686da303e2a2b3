package unnamed;

/**
 * Each method records its values under the given name.
 */
public interface EventReporter3 {

    void recordRect(String name, int i, int i2, int i3, int i4);

    void recordCount(String name, int count);

    void recordFlag(String name, boolean value);

    void recordSize(String name, int i, int i2, int i3, int i4);

}

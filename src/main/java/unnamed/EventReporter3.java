package unnamed;

/**
 * Each method records its values under the name passed as str.
 */
public interface EventReporter3 {

    void recordRect(String str, int i, int i2, int i3, int i4);

    void recordCount(String str, int i);

    void recordFlag(String str, boolean z);

    void recordSize(String str, int i, int i2, int i3, int i4);

}

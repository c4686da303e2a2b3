/*
 * Process-wide singleton reached only through getInstance.
 */
package unnamed;

public class SampleRecorder {
    private static volatile SampleRecorder instance;
    private SampleRecorder() {}

    public void addSamples(final long[] stack, final long timestamp) {

    }

    public static SampleRecorder getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check under the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (SampleRecorder.class) {
                if (instance == null) {
                    instance = new SampleRecorder();
                }
            }
        }
        return instance;
    }
}

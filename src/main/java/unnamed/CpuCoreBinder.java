/*
 * Declares three calls, each taking an int: bind to a big core, bind to a little core, or reset
 * the binding.
 */
package unnamed;

public interface CpuCoreBinder {
    void bindBigCore(int i);

    void bindLittleCore(int i);

    void resetCoreBind(int i);
}

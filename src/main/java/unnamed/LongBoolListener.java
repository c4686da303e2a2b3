/*
 * Callback that takes a log buffer size and a log-analysis flag.
 */
package unnamed;

public interface LongBoolListener {
    void onEvent(long logBufferSize, boolean allowLogAnalyze);
}

/*
 * Runnable that also reports a priority, an index, its RequestMetrics output and a streaming flag.
 */
package unnamed;

public interface StreamingTask extends Runnable {

    int priority();

    int getIndex();

    RequestMetrics getOutput();

    boolean isStreaming();
}

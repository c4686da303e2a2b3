/*
 * Holds one timed span: the start time is set at construction, while the end time and label stay 0
 * and null until recordEnd fills them.
 */
package unnamed;

public class TimedEvent {

    public String label;
    public long startTime;
    public long endTime;

    public TimedEvent(long startTime) {
        this.startTime = startTime;
    }

    public void recordEnd(long endTime, String label) {
        this.endTime = endTime;
        this.label = label;
    }

}

/*
 * Counter record carrying a name, message and timestamp. Its ordering uses only timestamp.
 */
package unnamed;

public class TimedCounter implements Comparable
{
    public int count;
    public long createTime;
    public String message;
    public String name;
    public long timestamp;

    public TimedCounter(final String name, final long timestamp, final String message) {
        this.name = name;
        this.timestamp = timestamp;
        // createTime is wall-clock time at construction, separate from the caller-supplied
        // timestamp.
        this.createTime = System.currentTimeMillis();
        // Starts at 1 because creating the record counts the first occurrence.
        this.count = 1;
        this.message = message;
    }

    @Override
    public int compareTo(final Object o) {
        final TimedCounter timedCounter = (TimedCounter)o;
        if (this.timestamp == timedCounter.timestamp) {
            return 0;
        }
        if (this.timestamp > timedCounter.timestamp) {
            return 1;
        }
        return -1;
    }
}

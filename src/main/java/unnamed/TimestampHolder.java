/*
 * Immutable carrier for a single long timestamp fixed at construction.
 */
package unnamed;

public class TimestampHolder {
    public final long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}

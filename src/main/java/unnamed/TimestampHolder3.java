/*
 * Abstract base whose subclasses inherit one public, mutable long timestamp field.
 */
package unnamed;

public abstract class TimestampHolder3 {
    public long timestamp;
}

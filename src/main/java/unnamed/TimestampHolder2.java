/*
 * Abstract base giving subclasses one public, mutable long timestamp field.
 */
package unnamed;

public abstract class TimestampHolder2 {
    public long timestamp;
}

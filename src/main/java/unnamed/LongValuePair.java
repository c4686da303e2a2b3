/*
 * Abstract holder of two public, mutable long fields.
 */
package unnamed;

public abstract class LongValuePair {
    public long first;

    public long second;
}

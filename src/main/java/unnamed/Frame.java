/*
 * Base for typed units carrying a byte payload, whose subclasses define their own processing.
 */
package unnamed;

public abstract class Frame {
    public byte type;

    public byte[] payload;

    public abstract void process();
}

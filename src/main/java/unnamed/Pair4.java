package unnamed;

/**
 * Abstract, so only subclasses are created; both fields are public and mutable.
 */
public abstract class Pair4 {
    public long first;

    public long second;
}

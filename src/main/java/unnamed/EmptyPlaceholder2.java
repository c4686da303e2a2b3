package unnamed;

/**
 * Empty class with no fields, methods or behaviour of its own.
 */
public class EmptyPlaceholder2 {
}

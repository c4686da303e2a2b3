package unnamed;

/**
 * Predicate over a category, key and value triple.
 */
public interface EventFilter3 {
    boolean matches(EventCategory category, String key, String value);
}

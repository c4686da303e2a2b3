/*
 * Predicate telling whether an event's category, key and value match.
 */
package unnamed;

public interface EventRemovalFilter {
    boolean matches(EventCategory category, String key, String value);
}

/*
 * Predicate that decides whether a RouteRequest is accepted.
 */
package unnamed;

public interface ResultFilter {
    boolean accepts(RouteRequest request);
}

/*
 * Predicate that decides whether a list of AppLogTrace items is accepted.
 */
package unnamed;

import java.util.List;

public interface ItemFilter {
    boolean accept(List<AppLogTrace> list);
}

/*
 * Marker type for a List of String that adds no methods.
 */
package unnamed;

import java.util.List;

public interface StringList extends List<String> {
}

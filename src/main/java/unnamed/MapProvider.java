/*
 * Supplies a map of named parameters with values of any type.
 */
package unnamed;

import java.util.Map;

public interface MapProvider {
  Map<String, Object> getParams();
}

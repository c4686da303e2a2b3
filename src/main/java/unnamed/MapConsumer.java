/*
 * discard accepts a map and does nothing with it.
 */
package unnamed;

import java.util.Map;

public class MapConsumer {
    public static void discard(Map<Object, Object> map) {
    }
}

/*
 * Defers MapEntryConverter.convert on the held map until invoke runs, recomputing it on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.Map;

class MapInvoker implements Function0 {
    private final Map map;

    public MapInvoker(Map map) {
        this.map = map;
    }

    @Override
    public Object invoke() {
        return MapEntryConverter.convert(this.map);
    }
}

package unnamed;

import java.util.Map;

/**
 * Defers MapEntryConverter.convert on the captured map until invoke runs.
 */
class MapInvoker implements xt2 {
    private final Map map;

    public MapInvoker(Map map) {
        this.map = map;
    }

    @Override
    public Object invoke() {
        return MapEntryConverter.convert(this.map);
    }
}

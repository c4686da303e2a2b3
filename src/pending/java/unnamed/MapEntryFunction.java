/*
 * A Kotlin one-argument function that casts its argument to Map.Entry and returns
 * MapEntryConverter.convertEntry's result; INSTANCE is a shared reusable object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.Map;

class MapEntryFunction implements Function1 {
    public static final MapEntryFunction INSTANCE = new MapEntryFunction();

    public MapEntryFunction() {
    }

    @Override
    public Object invoke(Object o) {
        return MapEntryConverter.convertEntry((Map.Entry) o);
    }
}

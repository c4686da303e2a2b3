/*
 * Process-wide concurrent map keyed by string, shared by every subclass.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ObjectCache extends ViewBindingBase<String, Object> {
    public static final Map<String, Object> cache = new ConcurrentHashMap<>();
}

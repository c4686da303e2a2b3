// Stand-in for the JS-bridge SDK's module registry: the host registers its bridge modules
// (com.draberen.task.BridgeInitTask) and unnamed.BridgeCallbackDispatcher looks up the module
// method a page calls by its @BridgeMethod name.
package unnamed;

import com.bytedance.sdk.bridge.annotation.BridgeMethod;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BridgeModuleRegistry {
    public static final BridgeModuleRegistry INSTANCE = new BridgeModuleRegistry();

    private final List<Object> modules = new CopyOnWriteArrayList<>();

    private BridgeModuleRegistry() {
    }

    public void register(Object module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    /** The module and its method named {@code name}, or null when no module has it. */
    Object[] find(String name) {
        for (Object module : modules) {
            for (Method method : module.getClass().getMethods()) {
                BridgeMethod annotation = method.getAnnotation(BridgeMethod.class);
                if (annotation != null && annotation.value().equals(name)) {
                    return new Object[]{module, method};
                }
            }
        }
        return null;
    }
}

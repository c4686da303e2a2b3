/*
 * Deferred factory: each invoke builds the built-ins from the captured JvmBuiltIns and
 * StorageManager2 through JvmBuiltIns.createBuiltIns, with no caching here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class LazyValueSupplier2 implements Function0 {
    private final JvmBuiltIns builtIns;
    private final StorageManager2 storageManager;

    public LazyValueSupplier2(JvmBuiltIns jvmBuiltIns, StorageManager2 storageManager2) {
        this.builtIns = jvmBuiltIns;
        this.storageManager = storageManager2;
    }

    @Override
    public Object invoke() {
        return JvmBuiltIns.createBuiltIns(this.builtIns, this.storageManager);
    }
}

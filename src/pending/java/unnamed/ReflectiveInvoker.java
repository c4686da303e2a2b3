/*
 * Wraps a ValueConverter and a StorageManager2 as a no-argument Kotlin Function0 whose invoke runs
 * ValueConverter.computeValue on that stored pair.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ReflectiveInvoker implements Function0 {
    /**
     * Both fields are fixed at construction, so every invoke passes the same pair.
     */
    private final ValueConverter owner;
    private final StorageManager2 field;

    public ReflectiveInvoker(ValueConverter converter, StorageManager2 settingsField) {
        owner = converter;
        field = settingsField;
    }

    @Override
    public Object invoke() {
        // Computes again on every call; nothing is cached.
        return ValueConverter.computeValue(owner, field);
    }
}

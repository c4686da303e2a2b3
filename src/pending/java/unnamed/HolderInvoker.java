/*
 * Defers PropertyContainer.PropertyReferenceBase.create on the captured holder until invoke runs,
 * as a Kotlin Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class HolderInvoker implements Function0 {
    private final PropertyContainer.PropertyReferenceBase holder;

    public HolderInvoker(PropertyContainer.PropertyReferenceBase holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        // Each call runs create again with the same holder.
        return PropertyContainer.PropertyReferenceBase.create(holder);
    }
}

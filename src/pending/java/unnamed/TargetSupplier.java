/*
 * Kotlin no-argument function returning Target2.createLazyValue for the stored target each time it
 * is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class TargetSupplier implements Function0 {
    private final Target2 target;
    public TargetSupplier(Target2 target){
        this.target = target;
    }
    @Override
    public Object invoke() {
        return Target2.createLazyValue(target);
    }
}

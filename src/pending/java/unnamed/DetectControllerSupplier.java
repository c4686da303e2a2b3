/*
 * Kotlin no-argument function that, on each invoke, returns DetectController.createLazyValue for
 * the controller given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DetectControllerSupplier implements Function0 {
    private final DetectController target;
    public DetectControllerSupplier(DetectController target){
        this.target = target;
    }
    @Override
    public Object invoke() {
        return DetectController.createLazyValue(target);
    }
}

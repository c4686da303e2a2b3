/*
 * Kotlin Function0 capturing a DetectController; invoke returns DetectController.resolveValue for
 * that controller.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class SingleArgInvoker implements Function0 {
    private final DetectController target;
    public SingleArgInvoker(DetectController target) {
        this.target = target;
    }
    @Override
    public Object invoke() {
        return DetectController.resolveValue(this.target);
    }
}

/*
 * Function0 that, on each invoke, returns DetectController.getDetectState for the controller
 * captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ValueSupplier3 implements Function0 {
    private final DetectController controller;

    public ValueSupplier3(DetectController controller) {
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        return DetectController.getDetectState(controller);
    }
}

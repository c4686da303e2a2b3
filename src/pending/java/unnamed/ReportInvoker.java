/*
 * One-argument Kotlin function that casts its argument to Name and returns DetectController.detect
 * for the held controller. An argument of another type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ReportInvoker implements Function1 {
    private final DetectController controller;

    public ReportInvoker(DetectController controller) {
        this.controller = controller;
    }

    @Override
    public Object invoke(Object name) {
        return DetectController.detect(controller, (Name) name);
    }
}

/*
 * Adapts DetectController.processName to a Kotlin Function1. invoke casts its argument to Name and
 * passes it, along with the held controller, returning the result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class FunctionAdapter implements Function1 {
    private final DetectController detectController;

    public FunctionAdapter(DetectController detectController) {
        this.detectController = detectController;
    }

    @Override
    public Object invoke(Object obj) {
        return DetectController.processName(this.detectController, (Name) obj);
    }
}

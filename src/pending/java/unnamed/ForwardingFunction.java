/*
 * Kotlin function that casts its argument to Name and passes it, with the stored DetectController,
 * to DetectController.detect.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ForwardingFunction implements Function1 {
    private final DetectController delegate;

    public ForwardingFunction(DetectController delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object input) {
        return DetectController.detect(delegate, (Name) input);
    }
}

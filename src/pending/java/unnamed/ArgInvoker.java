/*
 * Adapts DetectController.handleName to a Kotlin one-argument function. It passes the captured
 * controller and casts the argument to Name, so any other argument type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ArgInvoker implements Function1 {
    private final DetectController delegate;

    public ArgInvoker(DetectController delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object p1) {
        return DetectController.handleName(delegate, (Name) p1);
    }
}

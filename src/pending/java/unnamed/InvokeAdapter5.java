/*
 * Adapts a MethodDispatcher to a Kotlin Function1, casting each argument to Request2 and returning
 * MethodDispatcher.dispatch's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class InvokeAdapter5 implements Function1 {

    private final MethodDispatcher dispatcher;

    public InvokeAdapter5(MethodDispatcher methodDispatcher) {
        this.dispatcher = methodDispatcher;
    }

    @Override
    public Object invoke(Object obj) {
        return MethodDispatcher.dispatch(this.dispatcher, (Request2) obj);
    }
}

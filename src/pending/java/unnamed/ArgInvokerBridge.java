/*
 * Adapts SmartSet to Kotlin's Function1: invoke passes the stored SmartSet and its argument to
 * ArgInvokerUtils.invokeWithArg and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ArgInvokerBridge implements Function1 {

    private final SmartSet target;

    public ArgInvokerBridge(SmartSet target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        return ArgInvokerUtils.invokeWithArg(target, arg);
    }
}

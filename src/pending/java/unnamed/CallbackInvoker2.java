/*
 * Function0 adapter whose invoke returns ActionHost.ActionHandler.provideValue for the handler and
 * source captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class CallbackInvoker2 implements Function0 {
    private final ActionHost.ActionHandler helper;
    private final ActionHost source;

    public CallbackInvoker2(ActionHost.ActionHandler helper, ActionHost source) {
        this.helper = helper;
        this.source = source;
    }

    @Override
    public Object invoke() {
        return ActionHost.ActionHandler.provideValue(this.helper, this.source);
    }
}

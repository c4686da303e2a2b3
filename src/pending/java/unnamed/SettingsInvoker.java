package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Adapts an ActionHandler into a no-argument function whose invocation returns that handler's
 * action bundle.
 */
class SettingsInvoker implements Function0 {

    private final ActionHost.ActionHandler delegate;

    public SettingsInvoker(ActionHost.ActionHandler delegate) {
        this.delegate=delegate;
    }

    @Override
    public Object invoke() {
        // The held handler is passed to a static accessor on each invocation.
        return ActionHost.ActionHandler.getActionBundle(delegate);
    }
}

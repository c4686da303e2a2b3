/*
 * Packages an ActionHandler and a ProviderHolder as a Function0 for later use; each invoke makes a
 * fresh provide call with that same pair.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ThunkInvoker2 implements Function0 {
    /**
     * Both fields are final and set only by the constructor.
     */
    private final ProviderHolder.ActionHandler owner;
    private final ProviderHolder target;
    public ThunkInvoker2(ProviderHolder.ActionHandler owner, ProviderHolder target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Defers ProviderHolder.ActionHandler.provide until invoked, passing the captured owner
        // and target.
        return ProviderHolder.ActionHandler.provide(this.owner, this.target);
    }
}

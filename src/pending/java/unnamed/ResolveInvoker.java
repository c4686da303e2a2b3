/*
 * Zero-argument function that captures an ro9 argument and returns TypeProjections.resolve for it
 * on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ResolveInvoker implements Function0 {
    private final ro9 argument;

    public ResolveInvoker(ro9 argument) {
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        return TypeProjections.resolve(this.argument);
    }
}

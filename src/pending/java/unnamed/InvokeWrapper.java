/*
 * Wraps a Target2 as a no-argument Kotlin function, and each invoke returns
 * Target2.Companion.resolve on it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class InvokeWrapper implements Function0 {
    private final Target2 target2;

    public InvokeWrapper(Target2 target2) {
        this.target2 = target2;
    }

    @Override
    public Object invoke() {
        return Target2.Companion.resolve(target2);
    }
}

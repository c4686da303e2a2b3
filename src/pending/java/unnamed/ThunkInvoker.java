/*
 * Wraps a stored AsyncChain step and chain as a no-argument Kotlin function that forwards each
 * call to AsyncChainStep.invokeStep.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ThunkInvoker implements Function0 {
    private final AsyncChain.AsyncChainStep step;
    private final AsyncChain chain;

    public ThunkInvoker(AsyncChain.AsyncChainStep step, AsyncChain chain) {
        this.step = step;
        this.chain = chain;
    }

    @Override
    public Object invoke() {
        return AsyncChain.AsyncChainStep.invokeStep(this.step, this.chain);
    }
}

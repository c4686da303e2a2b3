/*
 * Wraps an AsyncChain.NrFactory and its AsyncChain as a Kotlin Function0. Each invoke passes both
 * to NrFactory.createLazyValue and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class NrFactoryInvoker implements Function0 {
    public NrFactoryInvoker(AsyncChain.NrFactory factory, AsyncChain holder) {
        this.factory = factory;
        this.holder = holder;
    }
    private final AsyncChain.NrFactory factory;
    private final AsyncChain holder;

    @Override
    public Object invoke() {
        return AsyncChain.NrFactory.createLazyValue(factory, holder);
    }
}

/*
 * Defers work on the stored list: invoke passes it to ChainProcessor.Companion.process and returns
 * that result.
 */
package unnamed;

import java.util.List;

class ListInvoker implements ResultSupplier {
    private final List chain;

    public ListInvoker(List chain) {
        this.chain = chain;
    }

    @Override
    public Object invoke() {
        return ChainProcessor.Companion.process(chain);
    }
}

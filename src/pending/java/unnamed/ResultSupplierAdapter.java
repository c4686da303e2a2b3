package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Adapts an NrFactory to Function0 by delegating each invoke to produceResult.
 */
class ResultSupplierAdapter implements Function0 {
    private final ResultFactories.NrFactory holder;

    public ResultSupplierAdapter(ResultFactories.NrFactory rapidMap) {
        this.holder = rapidMap;
    }

    @Override
    public Object invoke() {
        return ResultFactories.NrFactory.produceResult(this.holder);
    }
}

package unnamed;

/**
 * Adapts an NrFactory to Supplier2 by delegating each invoke to produceResult.
 */
class ResultSupplierAdapter implements Supplier2 {
    private final ResultFactories.NrFactory holder;

    public ResultSupplierAdapter(ResultFactories.NrFactory rapidMap) {
        this.holder = rapidMap;
    }

    @Override
    public Object invoke() {
        return ResultFactories.NrFactory.produceResult(this.holder);
    }
}

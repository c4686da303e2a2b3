/*
 * Supplies on each call the result that ResultHolder gives for the held delegate.
 */
package unnamed;

class ResultSupplier implements Supplier {
    private final ResultHolder delegate;

    public ResultSupplier(ResultHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return ResultHolder.getResult(delegate);
    }
}

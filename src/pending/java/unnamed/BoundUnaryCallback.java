/*
 * Binds one string and, on invoke, casts the argument to RequestParam and passes both to
 * ProcessHelper.applyRequestParam.
 */
package unnamed;

class BoundUnaryCallback implements UnaryFunction {
    private final String boundArg;

    public BoundUnaryCallback(String str) {
        this.boundArg = str;
    }

    @Override
    public Object invoke(Object obj) {
        return ProcessHelper.applyRequestParam(this.boundArg, (ConfigHolder.RequestBuilder.RequestParam) obj);
    }
}

/*
 * Adapts EventConverter2.convert to ObjectFunction, casting the argument to RawEvent, so other
 * types throw ClassCastException.
 */
package unnamed;

class FunctionAdapter5 implements ObjectFunction {
    public static final FunctionAdapter5 INSTANCE = new FunctionAdapter5();

    public FunctionAdapter5() {
    }

    @Override
    public Object invoke(Object obj) {
        return EventConverter2.convert((RawEvent) obj);
    }
}

/*
 * Adapts PayloadMapping.convert to the ValueFunction interface. invoke casts its argument to
 * Payload, so any other type throws ClassCastException.
 */
package unnamed;

class PayloadConverter implements ValueFunction {
    public static final PayloadConverter INSTANCE = new PayloadConverter();

    @Override
    public Object invoke(Object o) {
        return PayloadMapping.convert((Payload) o);
    }

    public PayloadConverter() {}
}

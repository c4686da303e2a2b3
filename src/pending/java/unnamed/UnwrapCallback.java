/*
 * Stateless function that returns ObjectUtils.unwrap of its argument; a shared instance is
 * provided.
 */
package unnamed;

class UnwrapCallback implements ObjectFunction {
    public static final UnwrapCallback instance = new UnwrapCallback();

    @Override
    public Object invoke(Object value) {
        return ObjectUtils.unwrap(value);
    }

    public UnwrapCallback() {}
}

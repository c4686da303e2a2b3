/*
 * Stateless shared function object whose two-argument invoke forwards both arguments to
 * ObjectUtils.combine.
 */
package unnamed;

class BinaryInvoker implements nu2 {
    public static final BinaryInvoker INSTANCE = new BinaryInvoker();

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ObjectUtils.combine(obj, obj2);
    }

    public BinaryInvoker() {}
}

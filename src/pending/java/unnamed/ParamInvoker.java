/*
 * Adapts ConfigUtils.build to UnaryFunction, and INSTANCE gives a shared copy.
 */
package unnamed;

class ParamInvoker implements UnaryFunction {
    public static final ParamInvoker INSTANCE = new ParamInvoker();

    public ParamInvoker() {}

    @Override
    public Object invoke(Object arg) {
        // A non-ConfigBuilder argument fails here with ClassCastException.
        return ConfigUtils.build((ConfigBuilder) arg);
    }
}

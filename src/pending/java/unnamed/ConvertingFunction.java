/*
 * Function adapter that casts its argument to BuiltIns and passes it to
 * ProcessInfoHolder.INSTANCE.convert.
 */
package unnamed;

class ConvertingFunction implements UnaryFunction {
    public static final ConvertingFunction INSTANCE = new ConvertingFunction();

    public ConvertingFunction() {
    }

    @Override
    public Object invoke(Object o) {
        return ProcessInfoHolder.INSTANCE.convert((BuiltIns) o);
    }
}

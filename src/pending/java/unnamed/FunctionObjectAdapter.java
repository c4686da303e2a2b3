/*
 * Unary function that casts its argument to BuiltInsHolder and maps it with the stored descriptor;
 * a non-null argument of another type throws ClassCastException.
 */
package unnamed;

class FunctionObjectAdapter implements UnaryFunction {
    private final BuiltInsDescriptor source;

    public FunctionObjectAdapter(BuiltInsDescriptor source) {
        this.source = source;
    }

    @Override
    public Object invoke(Object obj) {
        return BuiltInsMapper.map(this.source, (BuiltInsHolder) obj);
    }
}

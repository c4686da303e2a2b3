/*
 * Zero-argument function that, on each invoke, returns ReflectedProperty's computed descriptor for
 * the property it was built with.
 */
package unnamed;

class BiSupplierAdapter implements NullaryFunction {
    private final ReflectedProperty property;


    public BiSupplierAdapter(ReflectedProperty source) {
        property = source;
    }

    @Override
    public Object invoke() {
        return ReflectedProperty.computeDescriptor(this.property);
    }
}

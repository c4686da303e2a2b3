/*
 * A Supplier that, on each invoke, passes its stored PrimitiveType to PrimitiveType's static
 * accessor and returns that result.
 */
package unnamed;

class PrimitiveTypeInvoker implements Supplier {
    private final PrimitiveType primitiveType;

    public PrimitiveTypeInvoker(PrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }

    @Override // unnamed.Supplier
    public Object invoke() {
        return PrimitiveType.accessor$PrimitiveType$lambda0(this.primitiveType);
    }
}

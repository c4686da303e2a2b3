/*
 * Supplier bound at construction to a target and a string, which invoke passes to
 * FunctionData.call.
 */
package unnamed;

class StringInvocation implements Supplier {
    private final FunctionData target;
    private final String value;

    public StringInvocation(FunctionData target, String value) {
        this.target = target;
        this.value = value;
    }


    @Override
    public Object invoke() {
        return FunctionData.call(target, this.value);
    }
}

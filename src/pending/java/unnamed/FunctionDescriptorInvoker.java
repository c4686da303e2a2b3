/*
 * Adapts DescriptorResolver.resolveDescriptor to ObjectFunction via a shared INSTANCE; a
 * non-FunctionDescriptor argument throws ClassCastException.
 */
package unnamed;

class FunctionDescriptorInvoker implements ObjectFunction {

    public static final FunctionDescriptorInvoker INSTANCE = new FunctionDescriptorInvoker();

    @Override

    public Object invoke(Object arg) {

        return DescriptorResolver.resolveDescriptor((FunctionDescriptor)arg);
    }

    public FunctionDescriptorInvoker() {}
}

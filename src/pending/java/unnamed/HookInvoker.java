/*
 * Adapts MessageDispatcher.configureMethod into a one-argument function with the method name bound
 * at construction. The argument must be a MethodBuilder or the cast throws.
 */
package unnamed;

class HookInvoker implements UnaryFunction {
    private final String methodName;

    public HookInvoker(String str) {
        this.methodName = str;
    }

    @Override
    public Object invoke(Object obj) {
        return MessageDispatcher.configureMethod(this.methodName, (ClassSignatures.ClassBuilder.MethodBuilder) obj);
    }
}

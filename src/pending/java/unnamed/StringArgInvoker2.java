/*
 * Unary function that casts its argument to MethodBuilder and passes it, with the captured key, to
 * MessageDispatcher.configureMethod.
 */
package unnamed;

class StringArgInvoker2 implements UnaryFunction {
    private final String key;
    public StringArgInvoker2(String key) {
        this.key = key;
    }
    @Override
    public Object invoke(Object arg) {
        return MessageDispatcher.configureMethod(this.key, (ClassSignatures.ClassBuilder.MethodBuilder) arg);
    }
}

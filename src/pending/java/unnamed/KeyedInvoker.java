/*
 * Binds a fixed key at construction and passes it, with the argument cast to a MethodBuilder, to
 * MessageDispatcher.handleMethod on each invoke.
 */
package unnamed;

class KeyedInvoker implements ObjectFunction {
    private final String key;

    public KeyedInvoker(String str) {
        this.key = str;
    }

    @Override
    public Object invoke(Object methodBuilder) {
        return MessageDispatcher.handleMethod(this.key, (ClassSignatures.ClassBuilder.MethodBuilder) methodBuilder);
    }
}

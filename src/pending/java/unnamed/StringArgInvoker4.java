/*
 * Kotlin Function1 that binds a key and passes it, with its argument cast to MethodBuilder, to
 * MessageDispatcher.configureMethod.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class StringArgInvoker4 implements Function1 {
    private final String key;

    public StringArgInvoker4(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return MessageDispatcher.configureMethod(key, (ClassSignatures.ClassBuilder.MethodBuilder) p1);
    }
}

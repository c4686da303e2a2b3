/*
 * A Kotlin one-argument function that casts its argument to MethodBuilder and passes it, with the
 * stored key, to MessageDispatcher.configureMethod.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class StringBoundFunction implements Function1 {
    private final String key;

    public StringBoundFunction(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object obj) {
        return MessageDispatcher.configureMethod(key, (ClassSignatures.ClassBuilder.MethodBuilder) obj);
    }
}

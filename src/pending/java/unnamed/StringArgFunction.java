/*
 * Wraps a fixed string as a Kotlin one-argument function that forwards it, with each method
 * builder it receives, to MessageDispatcher.applyToMethodBuilder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class StringArgFunction implements Function1 {
    /**
     * Set once by the constructor and reused on every invoke call.
     */
    private final String value;

    public StringArgFunction(String str) {
        this.value = str;
    }

    @Override
    public Object invoke(Object obj) {
        // Throws ClassCastException unless obj is a MethodBuilder.
        return MessageDispatcher.applyToMethodBuilder(this.value, (ClassSignatures.ClassBuilder.MethodBuilder) obj);
    }
}

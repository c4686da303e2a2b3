/*
 * Adapts a fixed string into a Function1 callback: each invoke passes it with the given method
 * builder to MessageDispatcher.dispatch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class StringArgInvoker5 implements Function1<ClassSignatures.ClassBuilder.MethodBuilder, Void> {
    private final String name;

    public StringArgInvoker5(String name) {
        this.name = name;
    }

    @Override
    public Void invoke(ClassSignatures.ClassBuilder.MethodBuilder methodBuilder) {
        return MessageDispatcher.dispatch(this.name, methodBuilder);
    }
}

/*
 * Captures five arguments at construction. When invoked as a Kotlin Function0, it forwards them
 * unchanged to JavaTypeConverter.computeTypeParameterBound and returns the result. Each invoke
 * call recomputes; nothing is cached.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class LazyFactoryTask implements Function0 {
    private final ServiceOwner holder;
    private final FunctionDescriptor3 dispatcher;
    private final TypeParameterRef executor;
    private final TreeItem resultHolder;
    private final JavaTypeConverter owner;

    public LazyFactoryTask(JavaTypeConverter owner, TypeParameterRef executor, ServiceOwner holder, FunctionDescriptor3 dispatcher, TreeItem resultHolder) {
        this.owner = owner;
        this.executor = executor;
        this.holder = holder;
        this.dispatcher = dispatcher;
        this.resultHolder = resultHolder;
    }

    @Override // unnamed.Function0
    public Object invoke() {
        return JavaTypeConverter.computeTypeParameterBound(this.owner, this.executor, this.holder, this.dispatcher, this.resultHolder);
    }
}

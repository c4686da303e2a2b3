/*
 * Adapts a Resolvable2 to Kotlin's Function0: every invoke passes the stored Resolvable2 to
 * ProviderHelper.resolveProvider and returns its result, and this class keeps no result between
 * calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * 实现Supplier2接口的类，该类用于提供值。它通过解析给定的Resolvable获取最终值。
 */
class ValueProvider2 implements Function0 {
    private final Resolvable2 supplier;

    /**
     * 构造函数，用于初始化Supplier
     *
     * @param value Resolvable 对象，作为值提供源
     */
    public ValueProvider2(Resolvable2 value) {
        this.supplier = value;
    }

    /**
     * 实现Supplier2接口中的invoke方法，返回解析后的最终值
     *
     * @return 解析后的最终值
     */
    @Override
    public Object invoke() {
        return ProviderHelper.resolveProvider(this.supplier);
    }
}

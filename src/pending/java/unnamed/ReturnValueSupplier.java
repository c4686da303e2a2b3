/*
 * A Function0 whose invoke delegates to Provider6.createValue with the Provider6 given at
 * construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ReturnValueSupplier implements Function0 {
    private final Provider6 this$0;

    @Override
    public Object invoke() {
        return Provider6.createValue(this.this$0);
    }

    public ReturnValueSupplier(Provider6 provider6) {
        this.this$0 = provider6;
    }
}

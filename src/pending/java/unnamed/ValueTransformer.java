/*
 * Singleton Kotlin function that returns ObjectUtils.unwrap applied to its argument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ValueTransformer implements Function1 {
    public static final ValueTransformer INSTANCE = new ValueTransformer();

    @Override
    public Object invoke(Object value) {
        return ObjectUtils.unwrap(value);
    }

    public ValueTransformer() {}
}

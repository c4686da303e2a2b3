/*
 * Singleton Kotlin function that casts its argument to EntityRecord and returns
 * ConfigStore2.convert of it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class EntityConverter implements Function1 {
    public static final EntityConverter INSTANCE = new EntityConverter();

    @Override
    public Object invoke(Object record) {
        return ConfigStore2.convert((EntityRecord) record);
    }

    public EntityConverter() {}
}

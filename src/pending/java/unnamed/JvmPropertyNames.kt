/*
 * Derives JVM getter and setter names from Kotlin property names and holds identifiers for
 * JvmField and related classes. A name counts as having the is prefix only when a character other
 * than an ASCII lowercase letter follows. So isOpen keeps its name as the getter and becomes
 * setOpen, while island takes the get path.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object JvmPropertyNames {
    @JvmField
    val JVM_FIELD = FqName("kotlin.jvm.JvmField")
    @JvmField
    val JVM_FIELD_ID: RawEvent = RawEvent.child(JvmPropertyNames.JVM_FIELD)

    private val REFLECTION_FACTORY_IMPL_ID: RawEvent = RawEvent.child(FqName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl"))

    val repeatableContainerId: RawEvent = RawEvent.fromString("kotlin/jvm/internal/RepeatableContainer")

    @JvmStatic
    fun getterName(propertyName: String): String = if (startsWithIsPrefix(propertyName)) propertyName else "get" + propertyName.capitalizeFirstChar()

    @JvmStatic
    fun isGetterName(name: String): Boolean = name.startsWith("get") || name.startsWith("is")

    @JvmStatic
    fun isSetterName(name: String): Boolean = name.startsWith("set")

    @JvmStatic
    fun startsWithIsPrefix(name: String): Boolean {
        if (!name.startsWith("is")) return false
        if (name.length == 2) return false
        // 第三个字符不是 ASCII 小写字母时才算 "is" 前缀
        val charAt = name[2]
        return 'a' > charAt || charAt > 'z'
    }

    @JvmStatic
    fun setterName(propertyName: String): String = if (startsWithIsPrefix(propertyName)) "set" + propertyName.substring(2) else "set" + propertyName.capitalizeFirstChar()
}

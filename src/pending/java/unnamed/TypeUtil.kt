/*
 * Exposes TypeChecks.isSupportedType as a static JVM method.
 */
package unnamed

object TypeUtil {
    @JvmStatic
    fun isSupportedType(type: TypeModel): Boolean = TypeChecks.isSupportedType(type)
}

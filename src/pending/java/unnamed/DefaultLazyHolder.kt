/*
 * Holds a single providable local whose default value is null.
 */
package unnamed

object DefaultLazyHolder {
    @JvmStatic
    val instance: ProvidableLocal<DefaultLazy?> = providableLocalOf { null }
}

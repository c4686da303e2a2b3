/*
 * Exposes a style and shape, with a default style built from Callback2.Default.
 */
package unnamed

interface Holder3 : ComparatorRegistry {
    val defaults: Style
    val shape: Callback2

    companion object {
        val defaultValue = StyleImpl(Callback2.Default)
    }
}

/*
 * Offers one shared empty OooO0O0 array and a cast of any value to SpecsHolder that yields null
 * for null or any other type.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.OooO0O0

object ComposeSpecsHelper {
    private val EMPTY = emptyArray<OooO0O0>()

    @JvmStatic
    val empty: Array<OooO0O0>
        get() = EMPTY

    @JvmStatic
    fun asSpecs(
        value: Any?
    ): SpecsHolder? = cast(value)

    private fun cast(
        specs: Any?
    ): SpecsHolder? = specs as? SpecsHolder
}

/*
 * Holder whose edit method, whatever arguments it gets, always throws NullPointerException.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class TextStyleHolder {
    fun edit(
        text: CharSequence,
        value: Long,
        mergeBehavior: MergeBehavior = MergeBehavior.MergeIfPossible,
        enabled: Boolean,
    ) {
        throw NullPointerException()
    }

    private companion object
}

/*
 * Satisfies CharSequence by type alone: length, get, subSequence and the extra packedValue all
 * raise NullPointerException, so length checks, indexing and slicing fail at call time, and
 * toString is not overridden.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

// Every member throws; instances are not meant to be read.
@StabilityInferred(parameters = 0)
class StubCharSequence : CharSequence {
    fun packedValue(): Long {
        throw NullPointerException()
    }

    override val length: Int
        get() {
            throw NullPointerException()
        }

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        throw NullPointerException()
    }

    override fun get(index: Int): Char {
        throw NullPointerException()
    }
}

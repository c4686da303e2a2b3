/*
 * Combines two values into one key: two keys are equal only when both parts are equal under
 * equals, and the hash mixes both parts.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class JoinedKey(
    private val left: Any?,
    private val right: Any?
) {
    /**
     * Enums hash by ordinal, so the hash does not depend on the enum's identity hash code; null
     * hashes to 0.
     */
    private fun hashOf(value: Any?): Int {
        return when (value) {
            is Enum<*> -> value.ordinal
            else -> value?.hashCode() ?: 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinedKey) return false

        if (left != other.left) return false
        if (right != other.right) return false

        return true
    }

    /**
     * For example, with left null and right an enum of ordinal 2, the hash is 31*0+2 = 2.
     */
    override fun hashCode(): Int {
        var result = hashOf(left)
        result = 31 * result + hashOf(right)
        return result
    }

    override fun toString(): String {
        return "JoinedKey(left=$left, right=$right)"
    }
}

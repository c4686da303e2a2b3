/*
 * Immutable value holding four integer insets; equality, hashing and text form use left, top,
 * right and bottom.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class InsetsValues(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsValues) return false
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom
    }

    /**
     * Folds the sides with multiplier 31, so (1,2,3,4) hashes to ((1*31+2)*31+3)*31+4 = 31810.
     */
    override fun hashCode(): Int {
        var result = left
        result = result * 31 + top
        result = result * 31 + right
        result = result * 31 + bottom
        return result
    }

    override fun toString(): String =
        "InsetsValues(left=$left, top=$top, right=$right, bottom=$bottom)"
}

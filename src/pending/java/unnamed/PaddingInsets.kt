/*
 * Holds four fixed padding values and returns them unchanged, ignoring density and layout
 * direction, so left and right do not swap in right-to-left layouts. Equality and hashing cover
 * all four sides, so insets with equal sides compare as the same value.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
internal class PaddingInsets(
  private val left: Int,
  private val top: Int,
  private val right: Int,
  private val bottom: Int
) : PaddingProvider {
  override fun calculateTopPadding(density: DensityScope): Int {
    return top
  }

  override fun calculateRightPadding(
    density: DensityScope,
    layoutDirection: LayoutDir,
  ): Int {
    return right
  }

  override fun calculateBottomPadding(density: DensityScope): Int {
    return bottom
  }

  override fun calculateLeftPadding(
    density: DensityScope,
    layoutDirection: LayoutDir,
  ): Int {
    return left
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is PaddingInsets) {
      return false
    }
    return left == other.left &&
        top == other.top &&
        right == other.right &&
        bottom == other.bottom
  }

  override fun hashCode(): Int {
    // The sides are combined with a multiplier of 31, so (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 =
    // 31810.
    var result = left
    result = 31 * result + top
    result = 31 * result + right
    result = 31 * result + bottom
    return result
  }

  override fun toString(): String {
    return "Insets(left=$left, top=$top, right=$right, bottom=$bottom)"
  }
}

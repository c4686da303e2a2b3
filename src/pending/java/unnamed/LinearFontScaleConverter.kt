package unnamed

/**
 * An implementation of [FontScaleConverter] that applies a linear scale between `dp` and `sp` units
 * using a constant [fontScale] factor.
 */
internal class LinearFontScaleConverter(private val fontScale: Float) : FontScaleConverter {
  /**
   * With fontScale 2, 10 dp converts to 5 sp and back to 10 dp.
   */
  override fun dpToSp(dp: Float): Float = dp / fontScale

  override fun spToDp(sp: Float): Float = sp * fontScale

  /**
   * Compares with compareTo, so NaN equals NaN but 0.0f and -0.0f differ, matching hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is LinearFontScaleConverter) return false

    return fontScale.compareTo(other.fontScale) == 0
  }

  override fun hashCode(): Int {
    return fontScale.hashCode()
  }

  override fun toString(): String {
    return "LinearFontScaleConverter(fontScale=$fontScale)"
  }
}

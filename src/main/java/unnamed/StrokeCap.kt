package unnamed

import androidx.compose.runtime.Immutable

/**
 * The constructor is internal, so only this module can create values beyond the three constants.
 */
@kotlin.jvm.JvmInline
@Immutable
value class StrokeCap internal constructor(
  @Suppress("unused") private val value: Int
) {
  companion object {
    /**
     * Begin and end contours with a flat edge and no extension.
     */
    
    val Butt = StrokeCap(0)

    /**
     * Begin and end contours with a semi-circle extension.
     */
    
    val Round = StrokeCap(1)

    /**
     * Begin and end contours with a half square extension.
     */
    
    val Square = StrokeCap(2)
  }

  override fun toString(): String {
    // Any value other than 0, 1 or 2 prints "Unknown".
    return when (this) {
      Butt -> "Butt"
      Round -> "Round"
      Square -> "Square"
      else -> "Unknown"
    }
  }
}

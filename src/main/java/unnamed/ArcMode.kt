/*
 * Inline Int wrapper naming three arc modes; only these companion constants can be built outside
 * the module.
 */
package unnamed

import androidx.compose.animation.core.ExperimentalAnimationSpecApi

/**
 * 圆弧的模式
 */
@JvmInline
@ExperimentalAnimationSpecApi
value class ArcMode internal constructor(val value: Int) {

  companion object {
    val Default = ArcMode(0)
    val Counterclockwise = ArcMode(4)
    val Clockwise = ArcMode(5)
  }
}

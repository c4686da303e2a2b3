package unnamed

import kotlin.jvm.JvmInline

/**
 * Represents the type of pointer used for Pointer events.
 *
 * Instances of this class are backed by [Int].
 */

@JvmInline
value class PointerType private constructor(private val value: Int) {

  override fun toString(): String = describe(this)

  /**
   * The constructor is private, so these five constants are the only values.
   */
  companion object {

    /** The type of pointer is unknown. */
    val unknown: PointerType = PointerType(0)

    /** The pointer is a touch contact. */
    val touch: PointerType = PointerType(1)

    /** The pointer is a mouse. */
    val mouse: PointerType = PointerType(2)

    /** The pointer is a stylus. */
    val stylus: PointerType = PointerType(3)

    /** The pointer is an eraser. */
    val eraser: PointerType = PointerType(4)

    // when compares by value, so unknown and any value outside the four named ones print Unknown.
    private fun describe(type: PointerType):String {
      return when (type) {
        touch -> "Touch"
        mouse -> "Mouse"
        stylus -> "Stylus"
        eraser -> "Eraser"
        else -> "Unknown"
      }
    }
  }
}

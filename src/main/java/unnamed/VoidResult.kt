package unnamed

/**
 * Unit 的占位单例
 */
object VoidResult {
  /**
   * Printing this object gives the same text as printing Unit.
   */
  override fun toString(): String = "kotlin.Unit"
}

/*
 * Immutable record of one scored reference holding its score, title and text.
 */
package unnamed

data class RagRefVO(
  val score: Float,
  val title: String,
  val text: String
)

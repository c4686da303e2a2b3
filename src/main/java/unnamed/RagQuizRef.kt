/*
 * Holds a scored reference's title and text, compared by all three fields.
 */
package unnamed

data class RagQuizRef(
    val score: Float,
    val title: String,
    val text: String,
)

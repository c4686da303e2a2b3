/*
 * Immutable quiz screen state with the quiz items, a loading flag and an error text, each with a
 * default value.
 */
package unnamed

data class QuizUiState(
    val quiz: List<Any> = emptyList(),
    val isLoading: Boolean = false,
    val error: String = "",
) {
    companion object
}

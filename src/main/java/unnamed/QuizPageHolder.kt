package unnamed

/** An entry of the quiz card's long-press menu. */
class KnbMenuItem(val text: String, val onClick: () -> Unit)

/**
 * Where an entry sits in the long-press menu: Top is the first, Bottom the last, the others are
 * in the middle. It picks the entry's background in AppDrawables.getMenuLocationDrawable.
 */
enum class MenuLocation {
    Top, Bottom, Left, Right;

    companion object {
        val Default = Left

        fun of(index: Int, count: Int): MenuLocation = when (index) {
            0 -> Top
            count - 1 -> Bottom
            else -> Left
        }
    }
}

/** Quiz type codes: 2 single choice, 3 multiple choice, 4 true or false, 5 short answer. */
object QuizType {
    fun isTextIn(quizType: Int): Boolean = quizType == 5

    fun isTrueFalse(quizType: Int): Boolean = quizType == 4
}

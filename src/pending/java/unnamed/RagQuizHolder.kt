package unnamed

object RagQuizHolder {

    private var current: QuizViewModel2? = null

    /**
     * Throws NullPointerException if read before it is set.
     */
    var viewModel: QuizViewModel2
        get() = current!!
        set(vm) {
            current = vm
        }
}

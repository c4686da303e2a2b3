package unnamed

object RagQuizHolder {

    private var current: RagQuizPageViewModel? = null

    /**
     * Throws NullPointerException if read before it is set.
     */
    var viewModel: RagQuizPageViewModel
        get() = current!!
        set(vm) {
            current = vm
        }
}

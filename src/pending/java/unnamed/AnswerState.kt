package unnamed

class AnswerState : Event() {
    private lateinit var value: String

    private lateinit var subtitle : String

    private lateinit var title : String

    private lateinit var label : String

    var flagged : Boolean = false
        private set


    /**
     * The OrEmpty getters return the lateinit fields directly, so reading one before its field is
     * set throws UninitializedPropertyAccessException.
     */
    val valueOrEmpty : String
        get() = value

    val subtitleOrEmpty : String
        get() = subtitle

    val labelOrEmpty : String
        get() = label

    val titleOrEmpty : String
        get() = title

}

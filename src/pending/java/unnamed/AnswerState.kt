package unnamed

class AnswerState : Event() {
    private lateinit var value: String

    private lateinit var subtitle : String

    private lateinit var title : String

    private lateinit var label : String

    var flagged : Boolean = false
        private set


    /**
     * The OrEmpty getters return the lateinit fields, or an empty string when a field has not
     * been set yet.
     */
    val valueOrEmpty : String
        get() = if (::value.isInitialized) value else ""

    val subtitleOrEmpty : String
        get() = if (::subtitle.isInitialized) subtitle else ""

    val labelOrEmpty : String
        get() = if (::label.isInitialized) label else ""

    val titleOrEmpty : String
        get() = if (::title.isInitialized) title else ""

}

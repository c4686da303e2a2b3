package unnamed

enum class EscapeMode {
    PLAIN {
        override fun escape(string: String): String = string
    },
    HTML {
        // Only < and > are replaced, so "a<b" becomes "a&lt;b". & and quotes pass through
        // unchanged.
        override fun escape(string: String): String =
            string.replace("<", "&lt;")
                .replace(">", "&gt;")
    };

    abstract fun escape(string: String): String
}

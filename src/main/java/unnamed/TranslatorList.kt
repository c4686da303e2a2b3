/*
 * Holds the translator list it is given, assigned once in init and never replaced afterwards.
 */
package unnamed

class TranslatorList(translators: List<Translator>) {
    val translators: List<Translator>

    init {
        this.translators = translators
    }
}

package unnamed

/** The type TranslatorList names; it uses no member of it. */
interface Translator

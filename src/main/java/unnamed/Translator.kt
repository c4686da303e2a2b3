package unnamed

/** The type that TranslatorList names; it uses no member of it. */
interface Translator

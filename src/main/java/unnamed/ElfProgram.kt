package unnamed

/** The type MediaExtractor names; it uses no member of it. */
interface ElfProgram

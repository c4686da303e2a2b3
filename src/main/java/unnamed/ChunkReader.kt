package unnamed

/** The type that MediaExtractor names; it uses no member of it. */
interface ChunkReader

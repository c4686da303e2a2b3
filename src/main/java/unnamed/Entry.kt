package unnamed

/** The type TrackExtractor names; it uses no member of it. */
interface Entry

package unnamed

/** The type that TrackExtractor names; it uses no member of it. */
interface TransferStats

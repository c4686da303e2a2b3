package unnamed

/** The type that TrackParser names; it uses no member of it. */
interface Paragraph

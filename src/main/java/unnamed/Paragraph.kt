package unnamed

/** The type TrackParser names; it uses no member of it. */
interface Paragraph

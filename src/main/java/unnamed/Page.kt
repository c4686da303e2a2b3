package unnamed

/** The type Navigation names; it uses no member of it. */
interface Page

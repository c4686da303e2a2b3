package unnamed

/** The type that Navigation names; it uses no member of it. */
interface Page

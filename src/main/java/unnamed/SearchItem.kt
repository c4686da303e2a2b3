package unnamed

/** The type that SearchResult names; it uses no member of it. */
interface SearchItem

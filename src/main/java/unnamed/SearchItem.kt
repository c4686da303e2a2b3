package unnamed

/** The type SearchResult names; it uses no member of it. */
interface SearchItem

package unnamed

/** The type ItemSource2, ListCallback name; they use no member of it. */
interface Item

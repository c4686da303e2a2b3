package unnamed

/** The type that ItemSource2 and ListCallback name; they use no member of it. */
interface Item

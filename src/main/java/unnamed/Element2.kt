package unnamed

/** The type that ElementContainer and TypedDescriptor name; they use no member of it. */
interface Element2

package unnamed

/** The type ElementContainer, TypedDescriptor name; they use no member of it. */
interface Element2

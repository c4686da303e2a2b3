package unnamed

/**
 * Contravariant in Target, so a supertype filter can serve subtypes.
 */
interface Filter2<in Target> {
    val predicate: (Target) -> Boolean;
    fun test(obj: Target) : Boolean;
}

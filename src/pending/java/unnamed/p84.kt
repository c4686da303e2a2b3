/*
 * Every by-name lookup here returns an empty collection or null. The base OooO0oO also returns an
 * empty list, so both name sets stay empty unless a subclass overrides it.
 */
package unnamed

/**
 * Member scope that contributes nothing; function and variable names are read from [OooO0oO].
 */
abstract class p84 : o84 {
    override fun OooO00o(): Set<Request2> =
        OooO0oO(o51.OooOo0O, NameFilters.all).filterIsInstance<Creatable>().mapTo(mutableSetOf()) { it.name }

    override fun OooO0Oo(): Set<Request2> =
        OooO0oO(o51.OooOo0o, NameFilters.all).filterIsInstance<Creatable>().mapTo(mutableSetOf()) { it.name }

    /**
     * The third name set is null rather than empty.
     */
    override fun OooO0o0(): Set<Request2>? = null

    override fun OooO0O0(name: Request2, location: e34): Collection<ItemModel> = emptyList<ItemModel>()

    override fun OooO0OO(name: Request2, location: e34): Collection<Creatable> = emptyList<Creatable>()

    override fun OooO0o(name: Request2, location: e34): kc0? = null

    override fun OooO0oO(kindFilter: o51, nameFilter: (Request2) -> Boolean): Collection<Descriptor> = emptyList<Descriptor>()
}

package unnamed

/** The type CallbackRegistry names; it uses no member of it. */
interface ProviderRegistry2

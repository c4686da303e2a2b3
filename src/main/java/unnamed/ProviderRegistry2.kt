package unnamed

/** The type that CallbackRegistry names; it uses no member of it. */
interface ProviderRegistry2

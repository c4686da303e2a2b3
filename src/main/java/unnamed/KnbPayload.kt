package unnamed

/** The type KnbDataSource names; it uses no member of it. */
interface KnbPayload

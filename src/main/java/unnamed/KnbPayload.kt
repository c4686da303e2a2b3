package unnamed

/** The type that KnbDataSource names; it uses no member of it. */
interface KnbPayload

package unnamed

/** The type that DataSource names; it uses no member of it. */
interface BaseField

package unnamed

/** The type DataSource names; it uses no member of it. */
interface BaseField

package unnamed

/** The type that AppContext2 names; it uses no member of it. */
interface AppContextBase

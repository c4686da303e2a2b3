package unnamed

/** The type AppContext2 names; it uses no member of it. */
interface AppContextBase

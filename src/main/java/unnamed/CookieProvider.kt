package unnamed

/** The type CookieProvider2 names; it uses no member of it. */
interface CookieProvider

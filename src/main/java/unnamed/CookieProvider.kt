package unnamed

/** The type that CookieProvider2 names; it uses no member of it. */
interface CookieProvider

package unnamed

/** The type that WebViewCookieProvider names; it uses no member of it. */
interface CookieProvider

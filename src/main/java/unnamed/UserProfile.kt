package unnamed

/** The type RequestConfig names; it uses no member of it. */
interface UserProfile

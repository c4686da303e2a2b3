package unnamed

/** The type that RequestConfig names; it uses no member of it. */
interface UserProfile

package unnamed

/** The type that LaunchRecord names; it uses no member of it. */
interface NetworkParams2

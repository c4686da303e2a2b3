package unnamed

/** The type LaunchRecord names; it uses no member of it. */
interface NetworkParams2

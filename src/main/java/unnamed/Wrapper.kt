package unnamed

/**
 * The type every component of the privacy SDK's pipeline carries: components are registered,
 * looked up and declared as dependencies by it. It has no members of its own.
 */
interface Wrapper

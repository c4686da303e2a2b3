package unnamed

/**
 * Marks a value passed along with an action; it has no members.
 */
interface ActionPayload

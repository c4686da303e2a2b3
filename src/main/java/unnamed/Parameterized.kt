package unnamed

/**
 * Marks a model that carries parameter values; it has no members.
 */
interface Parameterized

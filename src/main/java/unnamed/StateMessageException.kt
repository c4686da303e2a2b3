/*
 * IllegalStateException subtype whose message is the non-null string given.
 */
package unnamed

class StateMessageException(override val message: String) : IllegalStateException()

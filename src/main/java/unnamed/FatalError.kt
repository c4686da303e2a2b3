/*
 * An Error subclass that carries only a message and no cause.
 */
package unnamed

class FatalError(message: String) : java.lang.Error(message)

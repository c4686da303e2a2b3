/*
 * Declares a stateless singleton DrawStyle subtype with nothing of its own.
 */
package unnamed

object EmptyTag : DrawStyle()

/*
 * Event subclass that adds no members or behavior of its own.
 */
package unnamed

class EmptyExtension : Event()

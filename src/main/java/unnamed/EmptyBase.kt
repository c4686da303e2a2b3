/*
 * An MvpEvent subtype that adds no members or behavior of its own.
 */
package unnamed

class EmptyBase : MvpEvent()

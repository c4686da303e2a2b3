/*
 * Empty MvpEvent subtype that carries no data or behaviour of its own.
 */
package unnamed

internal class EmptyPlaceholder3 : MvpEvent()

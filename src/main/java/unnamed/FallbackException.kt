/*
 * Marker subclass of MvpEvent with no state or behavior of its own.
 */
package unnamed

class FallbackException : MvpEvent()

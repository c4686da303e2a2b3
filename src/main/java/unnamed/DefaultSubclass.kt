/*
 * An event type that inherits all of its behaviour from MvpEvent.
 */
package unnamed

class DefaultSubclass : MvpEvent()

/*
 * Declares an Event subclass with no fields or behavior of its own.
 */
package unnamed

class SimpleEvent : Event() {

}

/*
 * Holds a count that starts at 0 and can be changed only from inside the class.
 */
package unnamed

class Counter : Parameterized {

    var count: Int = 0
        private set
}

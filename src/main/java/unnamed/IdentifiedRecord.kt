/*
 * Declares a Parameterized record that holds an id, which is empty by default.
 */
package unnamed

class IdentifiedRecord(val id: String = "") : Parameterized

/*
 * Wraps a string, and toString returns that string as it is.
 */
package unnamed

class Word(word: String) {
    var length : Int = 0
        private set
    var word : String = word
        private set
    override fun toString(): String {
        return word
    }
}

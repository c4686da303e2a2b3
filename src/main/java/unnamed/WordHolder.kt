/*
 * Wraps a single string, and toString returns that string unchanged.
 */
package unnamed

class WordHolder {
    
    val word: String
    
    val index: Int = 0

    constructor(word: String) {
        this.word = word
    }

    override fun toString(): String {
        return word
    }
}

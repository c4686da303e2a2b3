/*
 * Finds user-perceived character boundaries in a fixed text by delegating to a
 * java.text.BreakIterator character instance, which is given the text's string form once at
 * construction.
 */
package unnamed

import java.text.BreakIterator

class CharacterBoundaryIterator(private val text:CharSequence): BoundaryIterator() {

    private val breakIterator: BreakIterator = BreakIterator.getCharacterInstance()

    init {
        breakIterator.setText(text.toString())
    }

    override fun precedingBoundary(offset: Int): Int {
        return breakIterator.preceding(offset)
    }

    override fun followingBoundary(offset: Int): Int {
        return breakIterator.following(offset)
    }


}

/*
 * Walks the characters of a CharSequence between beginIndex (inclusive) and endIndex (exclusive)
 * as a CharacterIterator. The single index may also equal endIndex, meaning past the end, where
 * current returns DONE. The constructor does not check the bounds against the text.
 */
package unnamed

import java.text.CharacterIterator

/**
 * The backport of java.text.StringCharacterIterator, reimplemented for CharSequence
 */
class CharSequenceIterator(
    private val text: CharSequence,
    private val beginIndex: Int,
    private val endIndex: Int
) : CharacterIterator {
    private var index: Int = 0

    init {
        index = beginIndex
    }

    public override fun clone(): Any {
        try {
            return super.clone()
        } catch (e: CloneNotSupportedException) {
            // CharacterIterator extends Cloneable, so this is not expected to run; the copy is
            // shallow and shares text.
            throw InternalError()
        }
    }

    override fun current(): Char {
        // endIndex is the only out-of-range value index can hold.
        return if (index == endIndex) {
            CharacterIterator.DONE
        } else text[index]
    }

    override fun first(): Char {
        index = beginIndex
        return current()
    }

    override fun getBeginIndex(): Int {
        return beginIndex
    }

    override fun getEndIndex(): Int {
        return endIndex
    }

    override fun getIndex(): Int {
        return index
    }

    override fun last(): Char {
        if (beginIndex == endIndex) {
            index = endIndex
            return CharacterIterator.DONE
        } else {
            index = endIndex - 1
            return text[index]
        }
    }

    override fun next(): Char {
        index++
        if (index >= endIndex) {
            // Clamping keeps repeated next calls at endIndex instead of moving further.
            index = endIndex
            return CharacterIterator.DONE
        } else {
            return text[index]
        }
    }

    override fun previous(): Char {
        // At beginIndex the index stays put.
        if (index <= beginIndex) {
            return CharacterIterator.DONE
        } else {
            index--
            return text[index]
        }
    }

    override fun setIndex(position: Int): Char {
        // The range is inclusive at both ends: with begin 2 and end 5, position 5 returns DONE and
        // 6 throws IllegalArgumentException.
        require(!(position > endIndex || beginIndex > position)) { "invalid position" }
        index = position
        return current()
    }
}

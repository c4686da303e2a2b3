/*
 * Gives a CharSequence whose instances can be passed to any code expecting one, but no member ever
 * yields a value.
 */
package unnamed

/**
 * 占位的字符序列，所有操作均抛出 NullPointerException
 */
class EditableCharSequence :  CharSequence{
    override val length: Int
        get() = throw NullPointerException()
    override fun get(index: Int): Char {
        throw NullPointerException()
    }
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        throw NullPointerException()
    }
    override fun toString(): String {
        throw NullPointerException()
    }
    companion object
    /**
     * Declared on the class itself, not inside the empty companion above; textEnd defaults to
     * text.length, which is read at the call before the body throws.
     */
    public fun replaceRange(start: Int, end: Int, text: CharSequence, textStart: Int = 0, textEnd: Int = text.length) {
        throw NullPointerException()
    }

}

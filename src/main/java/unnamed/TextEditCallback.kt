/*
 * Declares a text-change callback whose only method throws NullPointerException whenever invoked.
 */
package unnamed

class TextEditCallback {
    fun onTextChanged(preStart: Int, preEnd: Int, postLength: Int) {
        throw NullPointerException()
    }
}

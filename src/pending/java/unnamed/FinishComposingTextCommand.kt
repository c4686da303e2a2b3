/*
 * Edit operation that ends the buffer's composing text. It holds no state, so all instances are
 * equal and share one hash code.
 */
package unnamed

class FinishComposingTextCommand : EditOperation {

    override fun applyTo(buffer: EditBuffer) {
        buffer.finishComposingText()
    }

    override fun equals(other: Any?): Boolean {
        return other is FinishComposingTextCommand
    }

    override fun hashCode(): Int {
        return FinishComposingTextCommand::class.hashCode()
    }

    override fun toString(): String {
        return "FinishComposingTextCommand()"
    }
}

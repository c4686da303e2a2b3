/*
 * Edit operation that clears the whole buffer; all instances compare equal and share one hash
 * code.
 */
package unnamed

class DeleteAllCommand : EditOperation {

    override fun apply(buffer: EditBuffer) {
        // Replaces the range from 0 to the current length, so the whole content goes whatever its
        // size.
        buffer.replace(0, buffer.getLength(), "")
    }

    operator
    override fun equals(other: Any?): Boolean {
        return other is DeleteAllCommand
    }

    override fun hashCode(): Int {
        return DeleteAllCommand::class.hashCode()
    }

    override
    fun toString(): String {
        return "DeleteAllCommand()"
    }
}

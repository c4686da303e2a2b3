/*
 * Supplies one fixed group of integer error codes through the ErrorCodeProvider accessors, under
 * the type "ot" and the label "Other".
 */
package unnamed

object ErrorCodeGroup : ErrorCodeProvider {

    private var typeName = "ot"

    private var labelText = "Other"

    private val codes = intArrayOf(101300, 101301, 101302, 101303, 101304, 101305, 101306, 101307, 101308, 101309, 101310, 101311, 102500, 102501, 102502, 102503, 102504, 102100, 102101, 102102, 102103, 102104, 102105, 102106, 102600, 102601, 102602, 102603, 102604, 102605, 102606, 102800, 102900)

    override fun getType(): String = typeName

    override fun getLabel(): String = labelText

    /**
     * Returns the backing array itself, not a copy, so writes by a caller show up in later calls.
     */
    override fun list(): IntArray {
        return codes
    }

}

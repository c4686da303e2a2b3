/*
 * Supplies the "cb"/"Clipboard" error-code group, with ten consecutive codes from 101800 to
 * 101809, to ErrorCodeProvider callers.
 */
package unnamed

object ClipboardModule : ErrorCodeProvider {
    private var shortName: String = "cb"
    private var displayName: String = "Clipboard"
    private val codes = intArrayOf(
        101800,
        101801,
        101802,
        101803,
        101804,
        101805,
        101806,
        101807,
        101808,
        101809,
    )

    override fun getTag(): String = shortName

    override fun getName(): String = displayName

    /**
     * Hands out the backing array itself, not a copy.
     */
    override fun getErrorCodes(): IntArray = codes
}

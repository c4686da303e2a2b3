/*
 * A query to the verify path with fixed mode and page size that appends no query parameters.
 */
package unnamed

class VerifyRequest(
    private var ticket: String? = null,
    private var scene: String? = null,
) : AbstractQuery() {
    override fun appendParams(queryBuilder: StringBuilder) {}

    override fun getMode(): Int = 6000

    override fun getPath(): String = "verify"

    override fun getPageSize(): Int = 4
}

/*
 * Groups a file's id, size, md5 and encryption fields into one immutable record.
 */
package unnamed

class TosFileInfo(
    val tosId: String,
    val size: Long,
    val md5: String,
    val sourceId: String?,
    val encrypted: Boolean,
    val password: String?,
) {

}

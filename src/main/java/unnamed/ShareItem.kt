/*
 * Holds one share option's icons, label, share text and ids; title, description, url and owner
 * flag stay mutable.
 */
package unnamed

data class ShareItem(
    val itemIcon: Int,
    val itemInvalidIcon: Int,
    val itemName: String,
    var shareTitle: String,
    var shareDesc: String,
    val shareIcon: Int,
    val shareType: Int,
    val knbId: String?,
    val knbStatus: Int?,
    val isSelf: Int?,
    val publishId: String?,
    var shareUrl: String = "",
    var isOwner: Boolean = false,
    val showVersion: Boolean = false,
)

package unnamed

/**
 * A visibility model that also carries a Detail.
 */
interface DetailHolder : BaseVisibilityModel {
    val detail: Detail
}

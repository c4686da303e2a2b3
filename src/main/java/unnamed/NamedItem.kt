/*
 * Extends the BaseVisibilityModel contract so that implementers also expose a string name.
 */
package unnamed

interface NamedItem : BaseVisibilityModel {
    val name: String
}

/*
 * Enum of three binding scopes; it carries no data or behavior.
 */
package unnamed

enum class BindingScope {
    Singleton,
    Factory,
    Scoped
}

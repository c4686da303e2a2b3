/*
 * Exception whose message appends the missing resource path to a fixed prefix.
 */
package unnamed

class MissingResourceException(resource: String) : Exception("Missing resource with path: $resource")

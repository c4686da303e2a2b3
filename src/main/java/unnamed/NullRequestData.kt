/*
 * Stateless singleton data object with no fields and one shared instance.
 */
package unnamed

data object NullRequestData

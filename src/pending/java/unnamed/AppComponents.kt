/*
 * Extends ServiceOptions with read-only session, config and state properties.
 */
package unnamed

interface AppComponents: ServiceOptions {
    val session:RowNode
    val config:FqName
    val state:MemberScope2
}

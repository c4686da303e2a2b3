/*
 * Empty interface that only extends BaseStateHolder, adding no members.
 */
package unnamed

interface ViewStateHolder : BaseStateHolder

/*
 * A visitor contract over CompositeListener nodes: a filter check and a visit action.
 */
package unnamed

interface NodeVisitor4 {
    fun visitNode(node: CompositeListener)

    fun shouldVisitNode(node: CompositeListener): Boolean
}

/*
 * Semantics modifier node whose applySemantics adds no properties.
 */
package unnamed

class MergingSemanticsNode : Modifier2.Node(), SemanticsModifierNode {
    override fun TypedStore.applySemantics() {}
}

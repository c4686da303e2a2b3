/*
 * Base node with a fixed NodeType and a mutable height starting at 0.
 */
package com.mitara.notes.widget

abstract class INode(val type: NodeType) {
    var height: Int = 0
}

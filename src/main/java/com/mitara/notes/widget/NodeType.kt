/*
 * The node kinds an INode receives at construction.
 */
package com.mitara.notes.widget

enum class NodeType {
    MarkdownPreview,
    RTFPreview,
    TwoSideAlignView,
    ImageTextNode
}

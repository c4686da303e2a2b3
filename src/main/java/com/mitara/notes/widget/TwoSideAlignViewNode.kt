package com.mitara.notes.widget

/**
 * Keeps the text of a plain-text preview item, drawn justified on both sides.
 */
class TwoSideAlignViewNode(val content: String?) : INode(NodeType.TwoSideAlignView)

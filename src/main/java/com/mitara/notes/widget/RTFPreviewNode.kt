/*
 * Node type for rich-text preview items, holding text and styles.
 */
package com.mitara.notes.widget

import unnamed.DragPicState

class RTFPreviewNode(val content: String?, val rtfStyles: List<DragPicState>?) : INode(NodeType.RTFPreview)

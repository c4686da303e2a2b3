package com.mitara.notes.widget

/**
 * Keeps the text and its heading flag for a Markdown preview item.
 */
class MarkdownPreviewNode(val content: String?, val titleFlag: Int?) : INode(NodeType.MarkdownPreview)

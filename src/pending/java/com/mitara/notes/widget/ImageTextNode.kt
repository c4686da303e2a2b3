package com.mitara.notes.widget

import unnamed.NoteImage

/**
 * src and describe may be null. type is always NodeType.ImageTextNode.
 */
class ImageTextNode(val src: NoteImage?, val describe: String?, val lineCount: Int, val imgWidth: Int, val imgHeight: Int) : INode(NodeType.ImageTextNode)

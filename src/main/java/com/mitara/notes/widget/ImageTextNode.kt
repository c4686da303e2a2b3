/*
 * Image-with-text node holding an optional URL and caption, a line count and the image size.
 */
package com.mitara.notes.widget

import com.bumptech.glide.load.model.GlideUrl

class ImageTextNode(val src: GlideUrl?, val describe: String?, val lineCount: Int, val imgWidth: Int, val imgHeight: Int) : INode(NodeType.ImageTextNode)

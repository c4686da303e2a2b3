/*
 * Adapts a W3C DOM Node to XmlNode, replacing a null namespace URI, local name or prefix with an
 * empty string.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * 可以直接获取Dom节点的方法
 *
 */
@StabilityInferred(parameters = 0)
open class XmlNode2(val node: Node) : XmlNode {
    override val nodeName2: String
        get() = node.nodeName
    override val namespaceUri: String
        get() = node.namespaceURI ?: ""
    override val childNodes2: RowSource
        get() = object : RowSource {
            // The child count is read once, when the view is created, so later DOM changes do not
            // alter getLength.
            private val length = node.childNodes.length

            // Each call wraps the child anew, using XmlElementNode for elements and XmlNode2 for
            // other nodes.
            override fun get(index: Int) = node.childNodes.item(index).let {
                if (it is Element) XmlElementNode(it) else XmlNode2(it)
            }

            override fun getLength(): Int = length
        }
    override val localName2: String
        get() = node.localName ?: ""

    override fun lookupPrefix2(namespaceURI: String): String = node.lookupPrefix(namespaceURI) ?: ""
}

/*
 * An entity record and element container that exposes its elements as a list.
 */
package unnamed

interface ItemsProvider : EntityRecord, ElementContainer {
    /**
     * 获取元素列表
     */
    fun getItems(): List<TypedNamedElement>

}

package unnamed

/**
 * An element that also holds child elements as a list.
 */
interface ElementContainer : Element2 {
    val elements: List<Element2>
}

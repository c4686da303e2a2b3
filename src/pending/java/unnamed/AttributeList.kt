/*
 * Collects name–value attributes in insertion order and exposes them only through iteration;
 * duplicate names are kept.
 */
package unnamed

internal class AttributeList : Collection2<Attribute> {
    private val entries = mutableListOf<Attribute>()

    fun add(name: String, value: Any?) {
        entries.add(Attribute(name, value))
    }

    override fun iterator(): Iterator<Attribute> {
        return entries.iterator()
    }
}

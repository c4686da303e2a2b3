/*
 * Wraps an array as a named value whose elements are exposed as NamedValue objects.
 */
package unnamed

class ArrayValue(
    name: Name?,
    private val values: Array<Any>,
) : NamedValue(name), HasElements {
    /**
     * Builds a new list on each call, wrapping every element through NamedValue.create with no
     * name.
     */
    override fun getElements(): List<NamedValue> {
        val mutableList: ArrayList<NamedValue> = ArrayList<NamedValue>(this.values.size)
        for (o: Any? in this.values) {
            val value: NamedValue = NamedValue.create(o!!, null)
            mutableList.add(value)
        }
        return mutableList
    }
}

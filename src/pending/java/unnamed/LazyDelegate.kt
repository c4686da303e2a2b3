/*
 * Property delegate that reads its value from an ArrayMapOwner through the inherited extractValue
 * accessor.
 */
package unnamed

class LazyDelegate<K, V, T : V>(capacity: Int) :
    ArrayMapOwner.Accessor<K, V, T>(capacity), PropertyDelegate2<ArrayMapOwner<K, V>, V?> {

    override operator fun getValue(thisRef: ArrayMapOwner<K, V>, property: Property2<*>): T? = extractValue(thisRef)
}

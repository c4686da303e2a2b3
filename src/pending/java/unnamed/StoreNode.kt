/*
 * Declares a node that also holds a spec and provides a keyed value store.
 */
package unnamed

interface StoreNode : NodeBase, SpecHolder{
    fun getStore(): KeyedValueStore
}

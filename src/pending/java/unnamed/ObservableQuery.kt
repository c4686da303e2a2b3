/*
 * Passes the row mapper to MappedQuery and leaves it to subclasses to register QueryListeners and
 * decide when to call them.
 */
package unnamed

abstract class ObservableQuery<RowType : Any> (mapper: (RowCursor) -> RowType) : MappedQuery<RowType> (mapper =mapper)  {
    abstract fun addListener(listener: QueryListener)
    abstract fun removeListener(listener: QueryListener)

    interface QueryListener {
        fun onChanged()
    }
}

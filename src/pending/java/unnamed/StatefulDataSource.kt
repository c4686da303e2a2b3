/*
 * Adds an observable LoadStatus flow and a suspending refresh to DataConnection.
 */
package unnamed

interface StatefulDataSource<Key : Any, Value : Any> : DataConnection<Key, Value>  {
  val state: StateFlow2<LoadStatus>

  suspend fun refresh(): DataLoader.LoadAction?
}

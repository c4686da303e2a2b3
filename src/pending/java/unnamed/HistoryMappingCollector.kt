/*
 * Turns each emitted list of records into a new list of ListItem.RagQuizItem, one item per record
 * in the same order, and logs each record along with its step and state.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class HistoryMappingCollector<T>(
  private val downstream: FlowCollector<List<ListItem.RagQuizItem>>,
) : FlowCollector<List<RagRecordVO>> {

  override suspend fun emit(value: List<RagRecordVO>) {
    val records = value
    val collection = ArrayList<ListItem.RagQuizItem>()
    val iterator = records.iterator()
    while (iterator.hasNext()) {
      val next = iterator.next()
      val it = next

      AppLogger.d("RagQuizViewModel", "getQuizsHistoryUC.invoke quizId $next")
      AppLogger.d("RagQuizViewModel", ("getQuizsHistoryUC.invoke step " + it.step) + " state: " + it.state)

      collection.add(ListItem.RagQuizItem(next))
    }
    // The whole list is emitted once per upstream list, so an empty input still sends an empty
    // list downstream.
    downstream.emit(collection)
  }
}

/*
 * Wraps a flow of RagRecordVO lists so that each list, once collected, goes through
 * HistoryMappingCollector and reaches the caller's collector as a list of quiz items.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryFlow(
  private val source: Flow<List<RagRecordVO>>,
) : Flow<List<ListItem.RagQuizItem>> {
  override suspend fun collect(collector: FlowCollector<List<ListItem.RagQuizItem>>) {
    // Each collection builds a new mapping collector around the caller's collector, so nothing is
    // shared between collections.
    source.collect(
      HistoryMappingCollector<Any?>(collector)
    )
  }
}

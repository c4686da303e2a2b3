/*
 * Each collect wraps the collector with the action in an ActionCollector and collects upstream
 * into it; the Nothing return type means collection ends only by throwing.
 */
package unnamed

private class ActionSharedFlow<T>(
    private val upstream: InheritableFlow<T>,
    private val action: suspend (FlowCollector<T>) -> Unit
) : InheritableFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val actionSharedFlowCollector = ActionCollector(collector, action)
        upstream.collect(actionSharedFlowCollector)
    }
}

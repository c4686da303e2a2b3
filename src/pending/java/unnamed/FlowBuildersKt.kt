/*
 * Factory functions that build Flow instances from builder blocks, arrays or single values; flowOf
 * and flowOfValue emit their values afresh on each collect call.
 */
package unnamed

public fun <T> buildFlow(block: suspend ProducerScope<T>.() -> Unit): Flow<T> = CallbackFlowBuilder(block)

public fun <T> buildChannelFlow(block: suspend ProducerScope<T>.() -> Unit): Flow<T> = ChannelFlowBuilder(block)

public fun <T> emptyFlow(): Flow<T> = NoOpCollector

/**
 * 创建一个简单的流
 */
public fun <T> buildSimpleFlow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = FlowBuilder(block)

public fun <T> flowOf(vararg elements: T): Flow<T> = ArrayFlow(elements)

public fun <T> flowOfValue(value: T): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        collector.emit(value)
    }
}

/**
 * Emits elements in array order and suspends on each emit; an empty array completes without
 * emitting anything.
 */
private class ArrayFlow<out T>(private val elements: Array<out T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        for (element in elements)
            collector.emit(element)
    }
}

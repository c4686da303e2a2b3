/*
 * Defines Flow operators built on the flow and channelFlow builders: a running reduce, a scan, and
 * a transform that keeps only the latest value. Each collection of the reduce or scan gets its own
 * local accumulator, so every collector starts fresh. The reduce uses the shared unsetMarker
 * object to tell "no element yet" apart from an accumulated null.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.internal.SendingCollector

// 定义哨兵值，用于标识未设置初始值的状态
val unsetMarker: Any = Any()

// 自定义运算符函数，模拟runningReduce效果
@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.simpleRunningReduce(operation: suspend (accumulator: T, value: T) -> T): Flow<T> = flow {
    var accumulator: Any? = unsetMarker // 从哨兵值开始

    collect { value ->
        // 更新累加器（第一个元素特殊处理）
        accumulator = when {
            // The identity check against the marker makes the first element the accumulator
            // unchanged, so 1, 2, 3 reduced with addition emits 1, 3, 6.
            accumulator === unsetMarker -> value
            else -> operation(accumulator as T, value)
        }

        // 发射当前累加值
        emit(accumulator)
    }
}


// 自定义运算符函数，模拟scan效果
fun <T, R> Flow<T>.simpleScan(initial: R, operation: suspend (accumulator: R, value: T) -> R): Flow<R> = flow {
    // The scan emits the initial value before any upstream element, so an empty upstream still
    // yields one value.
    var accumulator: R = initial

    // 先发射初始值
    emit(accumulator)

    collect { value ->
        // 更新累加器并发射
        accumulator = operation(accumulator, value)
        emit(accumulator)
    }
}


/**
 * 简化版的 transformLatest 操作符，使用协程机制实现"最新值优先"的流变换
 *
 * 收集流时只处理最新的值，新值到来时上一次的变换会被取消
 *
 * @param transform 数据变换函数，接收每个值并可以在FlowCollector中发射新值
 * @return 变换后的流
 */
@OptIn(InternalCoroutinesApi::class)
fun <T, R> Flow<T>.simpleTransformLatest(
    transform: suspend FlowCollector<R>.(value: T) -> Unit
): Flow<R> = channelFlow {
    // 创建一个用于发送到通道的收集器
    val collector = SendingCollector(this)

    // collectLatest cancels the running transform block when a newer upstream value arrives;
    // values it has already emitted stay in the channel.
    collectLatest { value ->
        collector.transform(value)
    }
}

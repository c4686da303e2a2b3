/*
 * Adds state and time limits to collecting a flow. The timed operators launch helper coroutines
 * inside a scope that belongs to the collector, so cancelling the collector stops the helpers, and
 * a helper's cancel ends collection. Chunking races the next buffered element against a timer that
 * the first element of each window starts.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * The state flow begins at initialValue and follows upstream for as long as scope lives.
 */
fun <T> Flow<@UnsafeVariance T>.mutableStateIn(scope: CoroutineScope, initialValue: T): MutableStateFlow<T> =
    MutableStateFlow(initialValue).also {
        scope.launch {
            collect(it)
        }
    }

// Marks that no value has been seen yet.
private val NotSet = Any()

fun <T> Flow<@UnsafeVariance T>.emitLastOnCompletion(block: suspend FlowCollector<T>.(T) -> Unit): Flow<T> {
    // A sentinel rather than null lets a final null element still reach block.
    var last: Any? = NotSet
    return onEach {
        last = it
    }.onCompletion { cause ->
        if (cause == null && last !== NotSet) {
            @Suppress("UNCHECKED_CAST")
            block(last as T)
        }
    }
}

fun <T> Flow<@UnsafeVariance T>.sampleKeepLast(periodMillis: Long) = flow {
    // While delay runs, the conflated buffer keeps only the newest value. If 1 arrives and then 2
    // and 3 arrive during its delay, the output is 1 and later 3.
    buffer(Channel.CONFLATED).collect {
        delay(periodMillis)
        emit(it)
    }
}

// Cancels the receiver scope when the job is not cancelled within timeMillis.
private fun CoroutineScope.launchTimeoutJob(timeMillis: Long) = launch {
    try {
        withTimeout(timeMillis) {
            // The delay is long enough that only the timeout ends it.
            delay(Long.MAX_VALUE / 2)
        }
    } catch (ex: TimeoutCancellationException) {
        // Cancels timeoutEach's coroutineScope, which stops collection with the timeout exception.
        this@launchTimeoutJob.cancel(ex)
    }
}

fun <T> Flow<@UnsafeVariance T>.timeoutEach(timeMillis: Long) = flow {
    coroutineScope {
        var timeoutJob = launchTimeoutJob(timeMillis)
        collect { value ->
            timeoutJob.cancelAndJoin()
            emit(value)
            timeoutJob = launchTimeoutJob(timeMillis)
        }
        // Without this cancel, coroutineScope would wait on the final timer.
        timeoutJob.cancelAndJoin()
    }
}

fun <T> Flow<@UnsafeVariance T>.chunkWithTimeout(timeout: Long, size: Int): Flow<List<T>> {
    require(timeout > 0) { "timeout must be > 0" }
    require(size > 0) { "size must be > 0" }
    return flow {
        coroutineScope {
            val upstream = produce(capacity = size) {
                collect { send(it) }
            }
            val window = mutableListOf<T>()
            var timeoutTicker: Deferred<Unit>? = null
            var upstreamEnds = false
            suspend fun emitWindow() {
                emit(window.toList())
                window.clear()
            }
            while (isActive && !upstreamEnds) {
                if (window.size == size) {
                    timeoutTicker?.cancel()
                    timeoutTicker = null
                    emitWindow()
                }
                select<Unit> {
                    // The receive clause is registered only while the window has room.
                    if (window.size < size) {
                        upstream.onReceiveCatching { result ->
                            result.onSuccess { value ->
                                if (window.isEmpty()) {
                                    timeoutTicker?.cancel()
                                    timeoutTicker = async { delay(timeout) }
                                }
                                window.add(value)
                            }.onFailure {
                                // Closing upstream flushes the current window and ends the loop.
                                emitWindow()
                                upstreamEnds = true
                            }
                        }
                    }
                    timeoutTicker?.onAwait {
                        timeoutTicker = null
                        emitWindow()
                    }
                }
            }
            // Cancels any pending timer so coroutineScope can complete.
            timeoutTicker?.cancel()
        }
    }
}

/*
 * Holds a wake-up signal for one collector of StateFlowImpl in a single atomic cell. accept claims
 * a free slot and getHandlers frees it. While the slot is claimed, release either resumes a
 * suspended await or records a pending signal, and consumeSignal clears that signal.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// 状态槽：为 StateFlowImpl 的收集者提供信号的等待与消费能力
private class ValueSlot : FlowHandler<StateFlowImpl<*>>() {
    // null=空闲；NONE=无信号；PENDING=有待处理的信号；Continuation=等待中
    private val state = AtomicReference<Any?>(null)
    override fun accept(flow: StateFlowImpl<*>): Boolean {
        if (state.get() != null) return false // 槽位已被占用
        state.set(NONE)
        return true
    }

    override fun getHandlers(flow: StateFlowImpl<*>): Array<Continuation<Unit>?> {
        state.set(null) // 释放槽位
        return EmptyArrays.EMPTY_ARRAY
    }

    // 挂起直到有信号
    suspend fun await() {
        suspendCancellableCoroutine<Unit> { cont ->
            // 无信号则挂起
            if (!state.compareAndSet(NONE, cont)) cont.resume(Unit)
        }
    }

    // 信号到达（若无等待者则置为 pending）
    fun release() {
        while (true) {
            val current = state.get()
            if (current == null) {
                return
            } else if (current === PENDING) {
                return
            } else if (current === NONE) {
                if (state.compareAndSet(current, PENDING)) return
            } else {
                // Any other value is a waiting continuation. The state goes back to NONE before
                // resuming, so a later release records PENDING instead of resuming twice.
                if (state.compareAndSet(current, NONE)) {
                    (current as CancellableContinuation<Unit>).resume(Unit)
                    return
                }
            }
        }
    }

    // 消费掉当前信号（none/pending 都修正为 none）
    fun consumeSignal(): Boolean {
        // The !! requires a slot claimed through accept, and on a free slot it throws.
        val wasPending = state.getAndSet(NONE)!! === PENDING
        return wasPending
    }
}

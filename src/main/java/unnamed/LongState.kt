package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.State

/**
 * 可订阅的 [State<Long>] 的接口。
 */
@Stable
interface LongState : State<Long> {
    /**
     * 由 [LongState] 持有的值。
     */
    val longValue: Long
}

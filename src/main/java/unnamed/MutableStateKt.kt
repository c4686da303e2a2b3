/*
 * Holds Unit under a never-equal policy, so every reset counts as a change and re-notifies each
 * scope that called consume.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

@JvmInline
value class StateTrigger(private val state: MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy())) {

    // 读取状态值，使当前作用域订阅其变化
    fun consume() {
        state.value
    }

    // 重新写入状态值，通知读取者
    fun reset() {
        state.value = Unit
    }
}

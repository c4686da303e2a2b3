package unnamed

import androidx.compose.runtime.Composable

/**
 * Holds a composable lambda that emits nothing when invoked.
 */
internal object WrapperComposables {
    // 存放一个被 @Composable 标记的 lambda
    val composableLambda: @Composable () -> Unit = { }
}

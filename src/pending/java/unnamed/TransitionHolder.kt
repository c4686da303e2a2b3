/*
 * Holds a transition source together with a Compose size state that starts at IntSize.Zero.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize

class TransitionHolder(private var transition: TransitionSource<TransitionInfo>) : Transitionable {

    val state: MutableState<IntSize> = mutableStateOf(IntSize.Zero)

}

/*
 * Gives static hooks on precomposed slot handles that do nothing: every handle reports slot type
 * 0, and both setters ignore their arguments.
 */
package unnamed

import androidx.compose.ui.layout.SubcomposeLayoutState

/**
 * Default no-op implementations for precomposed slot handles.
 */
class PrecomposedSlotHandles {

    companion object {

        @JvmStatic
        fun getSlotType(handle: SubcomposeLayoutState.PrecomposedSlotHandle): Int {
            return 0
        }

        @JvmStatic
        fun setSlotTime(handle: SubcomposeLayoutState.PrecomposedSlotHandle, index: Int, time: Long) {
        }

        @JvmStatic
        fun setSlotContent(
            handle: SubcomposeLayoutState.PrecomposedSlotHandle,
            content: Any?,
            block: Function1<*, *>
        ) {
        }
    }

}

/*
 * Creates a Compose FocusTargetNode and returns it typed as a FocusTargetHandle.
 */
@file:JvmName("FocusTargetNodeFactory")

package unnamed

import androidx.compose.ui.focus.FocusTargetNode

fun createNode(): FocusTargetHandle = FocusTargetNode()

/*
 * Answers intrinsic size queries for a layout node by delegating to its measure policy, passing
 * o0OoOo0 and either OooOooO or OooOooo from the node along with the given dimension. The policy
 * is held in snapshot state, so setMeasurePolicy replaces it for every later query, and reads made
 * inside observed snapshot scopes are invalidated when it changes.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class NodeIntrinsics(
    private val layoutNode: LayoutNode,
    policy: LayoutMeasurePolicy
) {

    /**
     * The measure policy for [layoutNode], held in snapshot state.
     */
    private var policy: LayoutMeasurePolicy by mutableStateOf(policy)

    /**
     * Calls the policy's maxIntrinsicHeight with OooOooO; every method here passes its argument
     * unchanged as the last parameter, so the body, not the method name, decides which policy
     * query runs.
     */
    fun minIntrinsicWidth(height: Int) =
        policy.maxIntrinsicHeight(
            layoutNode.o0OoOo0(),
            layoutNode.OooOooO(),
            height
        )

    fun minIntrinsicHeight(width: Int) =
        policy.minIntrinsicWidth(
            layoutNode.o0OoOo0(),
            layoutNode.OooOooo(),
            width
        )

    fun maxIntrinsicWidth(height: Int) =
        policy.minIntrinsicHeight(
            layoutNode.o0OoOo0(),
            layoutNode.OooOooo(),
            height
        )

    fun maxIntrinsicHeight(width: Int) =
        policy.minIntrinsicWidth(
            layoutNode.o0OoOo0(),
            layoutNode.OooOooO(),
            width
        )

    fun maxIntrinsicWidthFromWidth(width: Int) =
        policy.maxIntrinsicWidth(
            layoutNode.o0OoOo0(),
            layoutNode.OooOooo(),
            width
        )

    fun minIntrinsicWidthFromHeight(height: Int) =
        policy.minIntrinsicHeight(
            layoutNode.o0OoOo0(),
            layoutNode.OooOooO(),
            height
        )

    fun maxIntrinsicWidthFromHeight(height: Int) =
        policy.maxIntrinsicHeight(
            layoutNode.o0OoOo0(),
            layoutNode.OooOooo(),
            height
        )

    fun minIntrinsicHeightFromWidth(width: Int) =
        policy.maxIntrinsicWidth(
            layoutNode.o0OoOo0(),
            layoutNode.OooOooO(),
            width
        )

    /**
     * Writes the snapshot-backed field, so later intrinsic calls use the new policy.
     */
    fun setMeasurePolicy(measurePolicy: LayoutMeasurePolicy) {
        policy = measurePolicy
    }
}

/*
 * Defines the host contract a composable layout tree runs against. It exposes the root layout node
 * and shared services for input, text, focus, fonts, drawing and accessibility. It also declares
 * the calls through which layout nodes are attached, detached, measured and queued for relayout,
 * and conversions between window and local positions passed as Long values.
 */
package unnamed

import android.view.View
import androidx.annotation.RestrictTo
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.node.InternalCoreApi
import kotlin.coroutines.CoroutineContext

interface ComposeOwner : ComposeOwnerBase {

    val accessibilityManager: AccessibilityManager

    @ExperimentalComposeUiApi
    val autofill: Autofill?

    @ExperimentalComposeUiApi
    val autofillTree: CallbackRegistry

    val clipboardManager: AnnotatedTextSink
    val coroutineContext: CoroutineContext

    val density: DensityScope

    val dragAndDropManager: NodeVisitor4

    val focusOwner: FocusOwner

    val fontFamilyResolver: FontFamily.Resolver
    val fontLoader: FontLoading.Loader

    val graphicsContext: GraphicsContext

    val hapticFeedBack: HapticFeedback

    val inputModeManager: InputModeManager

    val layoutDirection_2: LayoutDirection

    val modifierLocalManager: ModifierLocalManager

    val placementScope: Placeable.PlacementScope

    val pointerIconService: PointerIconService

    val root: LayoutNode
    val sharedDrawScope: SharedDrawScope

    /**
     * This is the only mutable property here, and its use is restricted to the library.
     */
    @InternalCoreApi
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    var showLayoutBounds: Boolean

    val snapshotObserver: SnapshotObserver

    val softwareKeyboardController: SoftwareKeyboardController

    val textInputService: TextInputService

    val textToolbar: SelectionActionMenu

    val viewConfiguration: ColorSpec

    val windowInfo: StableFlag

    @InternalComposeUiApi
    fun addAndroidView(view: View)

    fun addOnEndApplyChangesListener(listener: Function0<Unit>)

    /**
     * Both the session block and this function return Nothing, so the call never completes
     * normally and can only end by throwing.
     */
    suspend fun withMeasureSession(session: suspend RequestSession.() -> Nothing): Nothing
    /**
     * Takes a draw callback, a parent-invalidation callback and an optional explicit layer, and
     * returns a handle to the new layer.
     */
    fun createLayer(
        drawBlock: Function2<in Canvas2, in Owner2, Unit>,
        invalidateParentLayer: Function0<Unit>,
        explicitLayer: Owner2?
    ): LayerHandle

    fun transformLocalPosition(localPosition: Long): Long

    fun requestPointerUpdate(sendPointerUpdate: Boolean)

    fun onNodeDetached(layoutNode: LayoutNode)

    fun measureNode(layoutNode: LayoutNode, constraints: Long)

    fun onNodeAttached(node: LayoutNode)
    fun registerLayoutNode(node: LayoutNode)

    fun registerOnLayoutCompletedListener(listener: OnLayoutCompletedListener)

    /**
     * requestLayoutWithScheduling takes the same two flags plus one that decides whether measure
     * and layout get scheduled.
     */
    fun requestLayout(layoutNode: LayoutNode, affectsLookahead: Boolean, forceRequest: Boolean)

    fun requestLayoutChange(layoutNode: LayoutNode, affectsLookahead: Boolean)

    fun requestLayoutWithScheduling(
        layoutNode: LayoutNode,
        affectsLookahead: Boolean,
        forceRequest: Boolean,
        scheduleMeasureAndLayout: Boolean
    )
    fun requestRemeasure(layoutNode: LayoutNode)
    fun measureAndLayout()
    fun remeasureAll()

    /**
     * Positions here and in transformLocalPosition are single Long values, not separate x and y.
     */
    fun windowToLocal(positionInWindow: Long): Long

    /**
     * Single-method callback that registerOnLayoutCompletedListener takes.
     */
    interface OnLayoutCompletedListener {
        fun onLayoutCompleted()
    }

    /**
     * The companion's flag is private and can only be read from outside, through
     * showLayoutBounds2.
     */
    companion object {
        private var showLayoutBounds = false

        val showLayoutBounds2: Boolean
            get() = showLayoutBounds
    }
}

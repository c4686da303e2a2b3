/*
 * Helpers over a Compose semantics tree. collectSemanticsNodes walks the tree from the root and
 * records each node with the part of its bounds that is still uncovered. The region it passes down
 * is shared and shrinks as clipping nodes subtract their bounds, so nodes visited later see less
 * space. Nodes that end up with no area but are visible fall back to their parent's bounds. The
 * other functions map roles to Android widget class names, read values through semantics actions
 * that fill a list, and find entries or views by id.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Region
import android.view.View
import androidx.compose.ui.platform.AndroidViewsHandler
import kotlin.math.roundToInt

/**
 * Used for a visible, fully covered node whose parent is missing or not attached.
 */
private val DEFAULT_BOUNDS = BoundsRect(0f, 0f, 10f, 10f)

fun ComponentType.getClassNameForRole(): String? {
  return when {
    this == ComponentType.button -> "android.widget.Button"
    this == ComponentType.checkbox -> "android.widget.CheckBox"
    this == ComponentType.radioButton -> "android.widget.RadioButton"
    this == ComponentType.image -> "android.widget.ImageView"
    this == ComponentType.dropdownList -> "android.widget.Spinner"
    else -> null
  }
}

/**
 * Linear scan that returns the first entry with a matching id, or null.
 */
fun List<NodeIdEntry>.findById(id: Int): NodeIdEntry? {
  for (i in indices) {
    if (this[i].id == id) return this[i]
  }
  return null
}

fun SemanticsOwner.collectSemanticsNodes(): IntObjectMap<SemanticsNodeEntry> {
  val root = rootSemanticsNode
  val map = mutableIntObjectMapOf<SemanticsNodeEntry>()
  // Unless the root has mergeable keys and merges its descendants, nothing is walked and the
  // returned map is empty.
  if (root.config.hasMergeableKeys && root.config.isMergingSemanticsOfDescendants) {
    val bounds = root.boundsInRoot
    collectNodes(
        Region(
            bounds.left.roundToInt(),
            bounds.top.roundToInt(),
            bounds.right.roundToInt(),
            bounds.bottom.roundToInt(),
        ),
        root,
        map,
        root,
        Region(),
    )
  }
  return map
}

private fun collectNodes(
    region: Region,
    rootNode: SemanticsNode,
    map: MutableIntObjectMap<SemanticsNodeEntry>,
    node: SemanticsNode,
    nodeRegion: Region,
) {
  // True unless the node both has mergeable keys and merges its descendants; such nodes are kept
  // only when visible.
  val inheritedMerging =
      !node.config.hasMergeableKeys || !node.config.isMergingSemanticsOfDescendants
  // Once the region is empty, only the root is still processed.
  if ((!region.isEmpty || node.id == rootNode.id) && (!inheritedMerging || node.isVisible)) {
    val bounds = node.boundsInRoot
    val left = bounds.left.roundToInt()
    val top = bounds.top.roundToInt()
    val right = bounds.right.roundToInt()
    val bottom = bounds.bottom.roundToInt()
    nodeRegion.set(left, top, right, bottom)
    // The root is always stored under View.NO_ID, not under its own id.
    val id = if (node.id == rootNode.id) View.NO_ID else node.id
    // nodeRegion is one scratch region shared by the whole walk; after a non-empty intersection it
    // holds only the node's uncovered part.
    if (nodeRegion.op(region, Region.Op.INTERSECT)) {
      map[id] = SemanticsNodeEntry(node, nodeRegion.bounds)
      val children = node.children
      // Children are visited from last to first, so later children take their share of the region
      // before earlier siblings.
      for (i in children.size - 1 downTo 0) {
        collectNodes(region, rootNode, map, children[i], nodeRegion)
      }
      if (node.shouldClipChildren()) {
        // The locals are used here because the recursive calls have overwritten nodeRegion with
        // child bounds.
        region.op(left, top, right, bottom, Region.Op.DIFFERENCE)
      }
    } else if (node.isVisible) {
      val parent = node.parent
      val bounds =
          if (parent != null && parent.nodeCoordinates?.isAttached == true) {
            parent.boundsInRoot
          } else DEFAULT_BOUNDS
      map[id] =
          SemanticsNodeEntry(
              node,
              android.graphics.Rect(
                  bounds.left.roundToInt(),
                  bounds.top.roundToInt(),
                  bounds.right.roundToInt(),
                  bounds.bottom.roundToInt(),
              ),
          )
    } else if (id == View.NO_ID) {
      // The root is added even when it is not visible
      map[id] = SemanticsNodeEntry(node, nodeRegion.bounds)
    }
  }
}

@SuppressLint("PrimitiveInCollection") // The action fills a list of boxed values
fun getRangeValue(configuration: SemanticsConfiguration): Float? {
  val result =
      configuration.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.action?.let {
        val out = mutableListOf<Any>()
        // The action fills the list and returns true when it has a value; the first element is
        // then cast to Float.
        if (it(out)) out[0] as Float else null
      }
  return result
}

fun Measurable2.isDescendant(node: Measurable2): Boolean {
  val parent = node.parent
  // Walks up the parent chain, so a node is not its own descendant.
  return parent != null && (parent == this || isDescendant(parent))
}

fun getTextLayoutResult(
  configuration: SemanticsConfiguration
): TextLayoutResult? {
  val result =
    configuration.getOrNull(SemanticsProperties.TextLayoutResult)?.action?.let {
      val out = mutableListOf<Any>()
      if (it(out)) out[0] as TextLayoutResult else null
    }
  return result
}

/**
 * A node clips its children when it clears semantics or merges its descendants.
 */
fun SemanticsNode.shouldClipChildren(): Boolean =
    unmergedConfig.isClearingSemantics || unmergedConfig.isMergeDescendants

fun AndroidViewsHandler.findViewByNodeId(id: Int): View? {
  // Linear search through the holder map that returns the first view whose layout node has this
  // semantics id.
  return layoutNodeToHolder.entries.firstOrNull { it.key.semanticsId == id }?.value
}

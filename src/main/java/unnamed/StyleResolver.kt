package unnamed

import android.util.AttributeSet
import android.view.View

/**
 * Reads skin attributes that a view gets from its style rather than from the layout, through the
 * view-specific parsers.
 */
object StyleResolver {
    private val inflaters: List<ViewInflater> = listOf(ProgressBarStyleParser())

    fun resolveStyle(view: View, attrs: AttributeSet, attrMap: MutableMap<String, SkinAttr>, attrList: Array<String>?) {
        for (inflater in inflaters) {
            inflater.inflate(view, attrs, attrMap, attrList)
        }
    }
}

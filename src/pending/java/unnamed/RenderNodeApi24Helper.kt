/*
 * Calls RenderNode.discardDisplayList only on API 24+, isolated from inlining by DoNotInline.
 */
package unnamed

import android.view.RenderNode
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(24)
internal object RenderNodeApi24Helper {
    @DoNotInline
    fun discard(renderNode: RenderNode) {
        renderNode.discardDisplayList()
    }
}

/*
 * Decides whether a newly shown page hides an older one. It takes the older root's visible window
 * frame and searches the newer view tree breadth-first for an opaque view that spans that whole
 * frame. Views that span the frame but are transparent are looked through by queuing their
 * children. Views that do not span it are dropped along with their subtrees. Every step is logged
 * under one tag, and any exception counts as not covered.
 */
package unnamed

import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import java.util.LinkedList

private const val TAG_LOG = "Helios-Log-Detection-Task"

class ViewCoverDetector{

    /**
     * Compares the view's on-screen bounds with the frame; an exception during measurement makes
     * the result false.
     */
    private fun isCover(topView: View, bottomViewRect: Rect): Boolean {
        runCatching {
            val location = IntArray(2)
            topView.getLocationOnScreen(location)
            val topViewX = location[0]
            val topViewY = location[1]
            val topViewRight = topViewX + topView.width
            val topViewBottom = topViewY + topView.height
            // Containment is inclusive, so equal edges still count as covering.
            if (topViewX <= bottomViewRect.left &&
                topViewRight >= bottomViewRect.right &&
                topViewY <= bottomViewRect.top &&
                topViewBottom >= bottomViewRect.bottom
            ) {
                return true.apply {
                    HeliosLogger.log(TAG_LOG, "---------isCover: topView=$topView")
                }
            }
        }
        return false.apply {
            HeliosLogger.log(TAG_LOG, "---------not Cover: topView=$topView")
        }
    }

    /**
     * A missing background alone counts as transparent, even at full alpha.
     */
    private fun isTransparent(view: View) = ((view.alpha == 0f || view.background == null ||
            view.background.opacity == PixelFormat.TRANSPARENT)).apply { HeliosLogger.log(TAG_LOG, "---------isTransparent=$this") }


    private fun detectCover(rootView: View, bottomViewRect: Rect): Boolean {
        val queue = LinkedList<View>()
        queue.add(rootView)
        while (!queue.isEmpty()) {
            // Children are only reached through a parent that covers the frame but is transparent.
            val topView = queue.removeFirst()
            if (isCover(topView, bottomViewRect)) {
                if (isTransparent(topView)) {
                    if (topView is ViewGroup) {
                        val childCount = topView.childCount
                        for (i in 0 until childCount) {
                            val childAt = topView.getChildAt(i)
                            HeliosLogger.log(TAG_LOG, "---------addView=$childAt")
                            queue.add(childAt)
                        }
                    }
                } else {
                    HeliosLogger.log(TAG_LOG, "------------------------Cover detect------------------------")
                    return true
                }
            }
        }
        return false.apply {
            HeliosLogger.log(TAG_LOG, "------------------------NotCover------------------------")
        }
    }


     /**
      * Null roots, an empty visible frame or any thrown exception all give false.
      */
     fun isCoveredByNewPage(backRootView: View?, frontRootView: View?): Boolean {
        HeliosLogger.log(TAG_LOG, "---------isCoveredByNewPage:back=$backRootView frontRoot=$frontRootView")
        if (backRootView==null || frontRootView == null)return false
        runCatching {
            val rect = Rect()
            backRootView.getWindowVisibleDisplayFrame(rect) //返回的可显示区域坐标大小
            HeliosLogger.log(TAG_LOG, "---------rect=$rect")
            if (rect.isEmpty) return false
            return detectCover(frontRootView, rect)
        }
        return false
    }
}

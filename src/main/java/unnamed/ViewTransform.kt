/*
 * Pairs a flip flag with a rotation in degrees; IDENTITY is unflipped with zero rotation.
 */
package unnamed

import kotlin.jvm.JvmField

/**
 * 视图变换
 *
 * 表示视图的显示变换信息
 */
class ViewTransform(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        /** 默认变换（无变换） */
        @JvmField
        val IDENTITY: ViewTransform = ViewTransform(false, 0)
    }
}

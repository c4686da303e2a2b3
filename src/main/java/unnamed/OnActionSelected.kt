package unnamed

import com.bd.ai.VipInfo
import com.mitara.notes.v2.detail.ai.view.GridActionDialog

/**
 * A tap on the AI action sheet's quota line: vipInfo is null when nobody is signed in, and
 * creditLimited tells that the free AI uses are spent.
 */
fun interface OnActionSelected {
    fun onActionSelected(vipInfo: VipInfo?, gridActionDialog: GridActionDialog, creditLimited: Boolean)
}

/*
 * Subclass of GroupTypeViewHolder that adds nothing, so it behaves exactly as its parent.
 */
package com.android.ttcjpaysdk.integrated.counter.normal.viewholder

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeViewHolder

class GroupTypeNormalViewHolder(itemView: View) : GroupTypeViewHolder(itemView) {

}

/*
 * Subclass of SingleTypeViewHolder that adds nothing and behaves exactly as its parent.
 */
package com.android.ttcjpaysdk.integrated.counter.normal.viewholder

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeViewHolder

class SingleTypeNormalViewHolder(itemView: View) : SingleTypeViewHolder(itemView) {
}

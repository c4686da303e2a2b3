/*
 * Subclass of MethodViewHolder that adds nothing and behaves like its parent.
 */
package com.android.ttcjpaysdk.integrated.counter.normal.viewholder

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodViewHolder

class MethodNormalViewHolder(itemView: View) : MethodViewHolder(itemView) {

}

/*
 * Adds nothing to BaseViewHolder; it only passes itemView to its constructor.
 */
package unnamed

import android.view.View

class ItemViewHolder2(itemView: View) : BaseViewHolder(itemView)

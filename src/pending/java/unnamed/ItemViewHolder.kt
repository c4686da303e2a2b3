/*
 * Adds no behavior of its own to BasePaymentViewHolder for an item view.
 */
package unnamed

import android.view.View

class ItemViewHolder(itemView: View) : BasePaymentViewHolder(itemView)

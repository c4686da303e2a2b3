/*
 * RecyclerView adapter that pages through a fixed list of views built elsewhere.
 * onCreateViewHolder makes each holder an empty FrameLayout that fills its parent.
 * onBindViewHolder then moves the view for that position into the holder, so the adapter never
 * inflates item content itself.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

class ViewPagerAdapter(private val views: List<View>) : RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val container = FrameLayout(parent.getContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return ViewHolder(container)
    }

    /**
     * Clears the container so that a recycled holder drops the view from an earlier position. It
     * then detaches the view from any other parent, because addView throws IllegalStateException
     * for a child that already has a parent.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as ViewGroup).removeAllViews()
        (views[position].parent as? ViewGroup)?.removeView(views[position])
        (holder.itemView as ViewGroup).addView(views[position])
    }

    override fun getItemCount(): Int = views.size

    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
}

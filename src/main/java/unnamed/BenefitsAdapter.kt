/*
 * Shows a list of Benefit entries in a RecyclerView, one row each with an icon, a title and a
 * description. onCreateViewHolder inflates the row and the holder looks up its three views once.
 * onBindViewHolder fills them from the entry at that position and loads the icon as a bitmap
 * through Glide.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bd.libpay.Benefit
import com.bumptech.glide.Glide
import com.draberen.common.sync.R

class BenefitsAdapter(private val context: Context, private val benefits: List<Benefit>) : RecyclerView.Adapter<BenefitsAdapter.BenefitsViewHolder>(){
    class BenefitsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws a NullPointerException when the holder is built if the row layout lacks
         * any of these ids.
         */
        val icon: ImageView = itemView.findViewById(R.id.icon)!!
        val title: TextView = itemView.findViewById(R.id.title)!!
        val desc: TextView = itemView.findViewById(R.id.desc)!!
    }

    override fun getItemCount(): Int {
        return benefits.size
    }

    override fun onBindViewHolder(holder: BenefitsViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val benefit = benefits[position]
        holder.title.text = benefit.text
        holder.desc.text = benefit.moreText
        // Loading into the ImageView replaces any earlier Glide request on a recycled view.
        Glide.with(context)
            .asBitmap()
            .load(benefit.icon)
            .into(holder.icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitsViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.common_benefits_list_item, parent, false)
        return BenefitsViewHolder(itemView)
    }
}

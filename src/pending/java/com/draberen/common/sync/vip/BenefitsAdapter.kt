/*
 * Shows a fixed list of Benefit items in a RecyclerView. Each row gets a title, a secondary text
 * and an icon that Glide loads.
 */
package com.draberen.common.sync.vip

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

class BenefitsAdapter(private val context: Context, private val benefits: List<Benefit>) :
    RecyclerView.Adapter<BenefitsAdapter.BenefitHolder>() {

    override fun onBindViewHolder(holder: BenefitHolder, @SuppressLint("RecyclerView") position: Int) {
        benefits[position].let { item ->
            holder.title.text =  item.text
            holder.desc.text =  item.moreText
            // Loading into the recycled ImageView replaces any earlier Glide request on that view,
            // so a reused row does not end up with a stale icon.
            Glide.with(context).asBitmap().load(item.icon).into(holder.icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitHolder {
        return BenefitHolder(LayoutInflater.from(context).inflate(R.layout.common_benefits_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        return benefits.size
    }

    /**
     * The three child views are looked up once per inflated row. The layout must contain the ids
     * icon, title and desc, or construction throws because the fields are non-null.
     */
    class BenefitHolder(item: View): RecyclerView.ViewHolder(item) {
        val icon: ImageView = item.findViewById(R.id.icon)
        val title: TextView = item.findViewById(R.id.title)
        val desc: TextView = item.findViewById(R.id.desc)
    }
}

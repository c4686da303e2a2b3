/*
 * Holds the image and caption views of one image-with-text item of the shared picture.
 */
package com.mitara.notes.v2.share

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mitara.notes.base.R

class ImageTextNodeHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Both lookups are forced non-null, so the layout must contain both ids.
     */
    val imageView: ImageView = rootView.findViewById(R.id.weibo_note_image)!!

    val describeText: TextView = rootView.findViewById(R.id.weibo_image_describe)!!
}

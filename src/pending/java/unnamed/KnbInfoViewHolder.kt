/*
 * Binds one KnbInfo to a shortcut row, setting the name text, the icon, the remove-shortcut action
 * image and a click handler. Restricted entries get a fixed cover through SkinManager. Other
 * entries load the normalized icon URL with Glide, circle-cropped, and show a cover placeholder
 * chosen by dark mode.
 */
package unnamed

import com.bd.librag.KnbInfo
import com.bd.librag.R
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import androidx.recyclerview.widget.RecyclerView

class KnbInfoViewHolder(
    private val binding: ItemKnbShortcutBinding,
    private val itemClick: (knbInfo: KnbInfo, position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.rootView) {
    fun bind(knbInfo: KnbInfo, position: Int) {
        binding.textView.text = knbInfo.knbName
        if (knbInfo.isOtherRestricted) {
            SkinManager.getInstance().setSrc(binding.icon, R.drawable.rag_kb_cover)
        } else {
            Glide.with(binding.icon)
                .load(UrlNormalizer.normalizeByteImageUrl(knbInfo.knbIcon))
                .placeholder(
                    if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark
                    else R.drawable.rag_kb_cover
                )
                .circleCrop()
                .into(binding.icon)
        }
        binding.actionView.setImageResource(R.drawable.icon_remove_shortcut)
        // The position passed to itemClick is the one given at bind time.
        binding.rootView.setOnClickListener {
            itemClick(knbInfo, position)
        }
    }

}

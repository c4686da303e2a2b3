/*
 * Wraps a Preview view so a RecyclerView can hold it.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.mitara.notes.preview.Preview

class PreviewViewHolder(val preview: Preview) : RecyclerView.ViewHolder(preview)

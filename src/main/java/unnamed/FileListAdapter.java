/*
 * Shows a list of albums, one row per album with its name, its file count and a cover image loaded
 * through Glide. setItems replaces the backing list and tells the attached view to redraw, which
 * then calls getCount and getView again. getView builds the row, keeps its three child views in a
 * ViewHolder stored as the row's tag, and fills them from the album at that position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitara.notes.base.R;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 until setItems is called; setItems stores the caller's
     * list reference itself.
     */
    private List<Album> items = new ArrayList<>();
    private List<View> inflatedViews = new ArrayList<>();
    /**
     * Shared by every cover load: Glide picks the disk cache strategy automatically, and the
     * bitmap is scaled with fitCenter.
     */
    RequestOptions glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).fitCenter();

    private Context context;

    public FileListAdapter(final Context context) {
        this.context = context;
    }

    /**
     * The list must not be null, because getCount calls size on it; notifyDataSetChanged makes the
     * attached view ask for the count and rows again.
     */
    public void setItems(final List<Album> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position is used as the id, so an id refers to a different album once setItems
        // changes the order.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        View row;
        if (position > -1) {
            holder = new FileListAdapter.ViewHolder();
            row = LayoutInflater.from(context).inflate(R.layout.images_file_list_adapter_item, null);
            holder.imageView = row.findViewById(R.id.filephoto_imgview);
            holder.countView = row.findViewById(R.id.filecount_textview);
            holder.nameView = row.findViewById(R.id.filename_textview);
            row.setTag(holder);
            inflatedViews.add(row);
        } else {
            row = inflatedViews.get(position);
            holder = (ViewHolder) row.getTag();
        }
        holder.nameView.setText(items.get(position).name);
        holder.countView.setText(String.valueOf(items.get(position).getFileCount()));
        // Clears any earlier or pending Glide request on this ImageView before the new load, so a
        // cover for another album cannot be drawn into it afterwards.
        Glide.with(context).clear(holder.imageView);
        Glide.with(context).asBitmap().apply(glideOptions).load(items.get(position).cover).into(holder.imageView);

        return row;
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView countView;
        public ImageView imageView;
    }
}

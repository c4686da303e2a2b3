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

/**
 * Lists albums showing name, file count and a cover image loaded with Glide.
 */
public class FileListAdapter extends BaseAdapter {

    private List<Album> items = new ArrayList<>();
    private List<View> inflatedViews = new ArrayList<>();
    RequestOptions glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).fitCenter();

    private Context context;

    public FileListAdapter(final Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws the list.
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
    public Object getItem(final int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // The position is the id, so ids change whenever items are replaced.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int i, final View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        View view2;
        // Any non-negative position inflates a new row and appends it to inflatedViews.
        if (i > -1) {
            holder = new FileListAdapter.ViewHolder();
            view2 = LayoutInflater.from(context).inflate(R.layout.images_file_list_adapter_item, null);
            holder.imageView = view2.findViewById(R.id.filephoto_imgview);
            holder.countView = view2.findViewById(R.id.filecount_textview);
            holder.nameView = view2.findViewById(R.id.filename_textview);
            view2.setTag(holder);
            inflatedViews.add(view2);
        } else {
            view2 = inflatedViews.get(i);
            holder = (ViewHolder) view2.getTag();
        }
        holder.nameView.setText(items.get(i).name);
        holder.countView.setText(String.valueOf(items.get(i).getFileCount()));
        // Clearing cancels any pending load on this ImageView, so an earlier request cannot finish
        // after the new one.
        Glide.with(context).clear(holder.imageView);
        Glide.with(context).asBitmap().apply(glideOptions).load(items.get(i).cover).into(holder.imageView);

        return view2;
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView countView;
        public ImageView imageView;
    }
}

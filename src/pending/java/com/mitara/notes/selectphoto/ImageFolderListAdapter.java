/*
 * Fills a list of photo folders. Each row shows the folder name, its image count and a cover image
 * that Universal Image Loader loads from the folder's cover path. Rows are recycled through a
 * ViewHolder kept in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.mitara.notes.selectphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mitara.notes.IdRes;
import com.mitara.notes.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class ImageFolderListAdapter extends BaseAdapter {

    class ViewHolder {
        ImageView image;

        TextView name;

        TextView count;
    }

    private Context context;

    /**
     * Starts empty, so getCount returns 0 until setFolders is called.
     */
    private List<ImageFolder> folders = new ArrayList<ImageFolder>();

    /**
     * Each row inflated by getView is appended here; recycled rows are not added again.
     */
    private List<View> itemViews = new ArrayList<View>();

    public ImageFolderListAdapter(Context context) {
        this.context = context;
    }

    public final void setFolders(List<ImageFolder> folders) {
        // The caller's list is stored as is, so later changes to it show on the next
        // notifyDataSetChanged.
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position is used as the item id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View folderView;
        if (convertView == null) {
            holder = new ViewHolder();
            folderView = LayoutInflater.from(context).inflate(LayoutRes.image_folder_item, null);
            holder.image = (ImageView) folderView.findViewById(IdRes.folder_image);
            holder.count = (TextView) folderView.findViewById(IdRes.folder_count);
            holder.name = (TextView) folderView.findViewById(IdRes.folder_name);
            folderView.setTag(holder);
            itemViews.add(folderView);

        } else {
            holder = (ViewHolder) convertView.getTag();
            folderView = convertView;

        }
        holder.name.setText(folders.get(position).name);
        // The count is the size of the folder's images list, converted to text.
        holder.count.setText(String.valueOf(folders.get(position).images.size()));

        ImageLoader.getInstance().displayImage(
                "file://" + folders.get(position).coverPath, holder.image);
        return folderView;
    }
}

/*
 * Adapter that feeds a list of SidebarItem rows to a list view. Each row's view is built by the
 * item's own SidebarItemView, which is kept as the view's tag so a recycled view can be rebound to
 * another item and told its position among all rows.
 */
package com.mitara.notes.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitara.notes.sidebar.model.SidebarItem;
import com.mitara.notes.sidebar.view.SidebarItemView;

import java.util.List;

public class SidebarDataAdapter extends BaseAdapter {
    private List<SidebarItem> items;
    private Context context;
    private View.OnTouchListener touchListener;
    private LayoutInflater inflater;

    public SidebarDataAdapter(Context context, List<SidebarItem> items, View.OnTouchListener touchListener) {
        this.context = context;
        this.items = items;
        this.touchListener = touchListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index the list directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        SidebarItem item = items.get(pos);
        SidebarItemView itemView;
        // Only a freshly built view gets the touch listener; a recycled view keeps the one it was
        // built with.
        if (view == null) {
            itemView = item.createItemView();
            view = itemView.createView(inflater, viewGroup, touchListener);
            view.setTag(itemView);
        } else {
            itemView = (SidebarItemView) view.getTag();
        }
        itemView.bindItem(item);
        itemView.updatePosition(context, getCount(), pos);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must return 0 or 1 here, so recycled views are only handed to items of
        // the same type, which the tag cast relies on.
        return 2;
    }

    @Override
    public int getItemViewType(int pos) {
        return items.get(pos).getType().getViewType();
    }

}

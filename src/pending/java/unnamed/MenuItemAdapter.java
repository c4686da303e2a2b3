/*
 * Adapts a MenuBuilder's items for a list, taking either the non-action items or the visible
 * items, depending on includeHidden. updateCheckedPosition finds the builder's expanded item, and
 * getCount and getItem then hide that one row: the count drops by one, and positions are shifted
 * past it. Because the skip index is only recomputed in the constructor and in
 * notifyDataSetChanged, callers must notify after changing the menu.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.internal.view.menu.ListMenuItemView;
import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import java.util.ArrayList;

// 提供菜单的多个菜单item。
public class MenuItemAdapter extends BaseAdapter {
    /**
     * Index of the expanded item in getNonActionItems, or -1 when nothing is expanded or it is not
     * in that list.
     */
    private int checkedPosition = -1;
    private boolean forceShowIcon;
    private final boolean includeHidden;
    private final LayoutInflater inflater;
    MenuBuilder menuBuilder;

    public MenuItemAdapter(MenuBuilder menuBuilder, LayoutInflater inflater, boolean includeHidden) {
        this.includeHidden = includeHidden;
        this.inflater = inflater;
        this.menuBuilder = menuBuilder;
        updateCheckedPosition();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // With an expanded item present, one row is hidden. For example, four items with index 2
        // expanded give a count of 3.
        ArrayList arrayList;
        if (this.includeHidden) {
            arrayList = this.menuBuilder.getNonActionItems();
        } else {
            arrayList = this.menuBuilder.getVisibleItems();
        }
        if (this.checkedPosition < 0) {
            return arrayList.size();
        }
        return arrayList.size() - 1;
    }

    // 取出具体的item数据，跳过展开项所在的位置。
    @Override // android.widget.Adapter
    public MenuItemImpl getItem(int position) {
        ArrayList<MenuItemImpl> items;
        if (this.includeHidden) {
            items = this.menuBuilder.getNonActionItems();
        } else {
            items = this.menuBuilder.getVisibleItems();
        }
        // Positions at or after the hidden index move up by one. With [A,B,C,D] and index 2,
        // positions 0, 1 and 2 map to A, B and D.
        int i = this.checkedPosition;
        if (i >= 0 && position >= i) {
            position++;
        }
        return items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and inflates a new row only when convertView is
        // null.
        if (convertView == null) {
            convertView = this.inflater.inflate(17367218, parent, false);
        }
        MenuItemView menuItemView = (MenuItemView) convertView;
        // Applies only to rows bound from now on. Rows already shown change on their next getView.
        if (this.forceShowIcon) {
            ((ListMenuItemView) convertView).setForceShowIcon(true);
        }
        menuItemView.setItem(getItem(position), 0);
        return convertView;
    }

    @Override // android.widget.BaseAdapter
    public void notifyDataSetChanged() {
        // The skip index is recomputed before super notifies observers, so the requery of getCount
        // and getItem sees the new expanded item.
        updateCheckedPosition();
        super.notifyDataSetChanged();
    }

    // 记录当前展开项在非操作项列表中的位置，没有展开项时设为-1。
    void updateCheckedPosition() {
        // Matches by reference, not equals, and stops at the first match.
        MenuItemImpl expandedItem = this.menuBuilder.getExpandedItem();
        if (expandedItem != null) {
            ArrayList<MenuItemImpl> items = this.menuBuilder.getNonActionItems();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i) == expandedItem) {
                    this.checkedPosition = i;
                    return;
                }
            }
        }
        this.checkedPosition = -1;
    }

    public void setForceShowIcon2(boolean forceShow) {
        this.forceShowIcon = forceShow;
    }
}

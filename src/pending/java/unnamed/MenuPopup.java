/*
 * Base for popup menus that show a MenuBuilder in a list. Subclasses supply anchoring, offsets,
 * gravity, modality and dismissal, while this class holds optional bounds, offers static helpers
 * for measuring and icon checks, and turns list clicks into menu item actions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;
import com.android.internal.view.menu.MenuPresenter;

public abstract class MenuPopup implements ShowableMenu, MenuPresenter, AdapterView.OnItemClickListener {
   private Rect bounds;

   /**
    * Measures each item unconstrained and returns the widest width, or maxAllowedWidth as soon as
    * any item reaches it; an empty adapter gives 0. Example: widths 120 then 300 with a cap of 250
    * return 250 at the second item.
    */
   protected static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxAllowedWidth) {
      // Spec mode 0 is UNSPECIFIED, so items report their natural size.
      int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      int count = adapter.getCount();
      View itemView = null;
      int maxWidth = 0;
      int itemType = 0;

      for (int position = 0; position < count; position++) {
         int positionType = adapter.getItemViewType(position);
         // a view of another type cannot be reused
         if (positionType != itemType) {
            itemView = null;
            itemType = positionType;
         }

         // When the caller passes no parent, a FrameLayout is created once and reused for later
         // items.
         if (parent == null) {
            parent = new FrameLayout(context);
         }

         itemView = adapter.getView(position, itemView, parent);
         itemView.measure(widthMeasureSpec, heightMeasureSpec);
         int itemWidth = itemView.getMeasuredWidth();
         if (itemWidth >= maxAllowedWidth) {
            return maxAllowedWidth;
         }

         if (itemWidth > maxWidth) {
            maxWidth = itemWidth;
         }
      }

      return maxWidth;
   }

   /**
    * True if at least one visible item has an icon; hidden items with icons do not count.
    */
   protected static boolean hasVisibleIcons(MenuBuilder menu) {
      int size = menu.size();

      for(int i = 0; i < size; ++i) {
         MenuItem item = menu.getItem(i);
         if (item.isVisible() && item.getIcon() != null) {
            return true;
         }
      }

      return false;
   }

   /**
    * Unwraps a header-wrapped adapter so the cast reaches the underlying MenuAdapter.
    */
   protected static MenuAdapter asMenuAdapter(ListAdapter adapter) {
      return adapter instanceof HeaderViewListAdapter ? (MenuAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter() : (MenuAdapter)adapter;
   }

   public abstract void setMenu(MenuBuilder menu);

   /**
    * Null until setBounds is called.
    */
   public Rect getBounds() {
      return this.bounds;
   }

   public abstract void setAnchorView(View anchor);

   public abstract void setForceIconVisible(boolean forceVisible);

   public abstract void setHorizontalOffset(int offset);

   public abstract void setVerticalOffset(int offset);

   public abstract void setDropDownGravity(int gravity);

   public abstract void setModal(boolean modal);

   public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

   @Override
   public void initForMenu(Context context, MenuBuilder menu) {
   }

   @Override
   public boolean OooO0oo(MenuBuilder menu, MenuItemImpl item) {
      return false;
   }

   @Override
   public boolean OooO0Oo(MenuBuilder menu, MenuItemImpl item) {
      return false;
   }

   public void setBounds(Rect bounds) {
      this.bounds = bounds;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The item comes from the adapter as given, so header rows count in position, while the menu
      // comes from the unwrapped MenuAdapter; the action runs with flags 0.
      ListAdapter adapter = (ListAdapter)parent.getAdapter();
      asMenuAdapter(adapter).menuBuilder.performItemAction((MenuItem)adapter.getItem(position), 0);
   }
}

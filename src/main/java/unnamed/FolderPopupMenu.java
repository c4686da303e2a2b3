/*
 * Skinned popup menu for folders that keeps a weak reference to its anchor view so the anchor can
 * still be found after the base class no longer has it. setAnchorView records the reference,
 * getAnchorView falls back to it, and showAt reuses it when passed null before handing control to
 * the subclass through onPopupShown. Each prepareShow detaches the panel from any earlier parent
 * and re-applies the skin to the list selector, divider, title and bottom bar.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import java.lang.ref.WeakReference;

import mitara.widget.support.SmartisanListPopupMenuCompat;

public abstract class FolderPopupMenu extends SmartisanListPopupMenuCompat {

    protected Context context;
    /**
     * Weak, so the menu does not keep an anchor view alive on its own; get() may return null once
     * the view is collected.
     */
    private WeakReference<View> anchorViewRef;

    public FolderPopupMenu(Context context) {
        super(context);
        this.context = context;
        SkinManager.getSharedInstance().setBackground(mMenuPanelView, R.drawable.folder_pop_up_menu_bg);
    }

    public int getPopupWidth() {
        // 45.5 dp converted to pixels for the current display density.
        return NotesUtil.dp2Pixels(context, 45.5f);
    }

    public void showAt(View anchorView) {
        if (anchorView == null) {
            anchorView = getAnchorView();
        }
        // If neither the argument nor the remembered anchor exists, nothing is anchored and
        // onPopupShown is not called.
        if (anchorView != null) {
            setAnchorView(anchorView);
            onPopupShown();
        }
    }

    @Override
    public View getAnchorView() {
        View anchorView = super.getAnchorView();
        if (anchorView == null) {
            anchorView = anchorViewRef==null?null:anchorViewRef.get();
        }
        return anchorView;
    }

    protected abstract void onPopupShown();

    @SuppressLint("ResourceAsColor")
    @Override
    protected void prepareShow() {
        super.prepareShow();
        if (mMenuPanelView != null) {
            ViewGroup parent = (ViewGroup) (mMenuPanelView.getParent());
            if (parent != null) {
                // The panel view is reused across shows, so it is detached from its previous
                // parent first, because an Android view that still has a parent cannot be added to
                // another one.
                parent.removeView(mMenuPanelView);
            }
        }
        SkinManager.getSharedInstance().setListSelector(mListView, R.drawable.menu_list_selector);
        SkinManager.getSharedInstance().setDivider(mListView, R.drawable.list_divider_drawable);
        View bottomLayout = mMenuPanelView.findViewById(com.nortaza.api.compat.R.id.bottom_action_bar);
        TextView titleView = mMenuPanelView.findViewById(com.nortaza.api.compat.R.id.menu_title);
        SkinManager.getSharedInstance().setTextColor(titleView, R.color.title_or_btn_text_color);
        SkinManager.getSharedInstance().setBackground(bottomLayout, R.color.folder_pop_up_bottom_bg_color);

    }

    @Override
    public void setAnchorView(View anchorView) {
        super.setAnchorView(anchorView);
        anchorViewRef = new WeakReference<>(anchorView);
    }
}

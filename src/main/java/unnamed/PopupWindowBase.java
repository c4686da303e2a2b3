/*
 * Base for popup list menus that keeps a weak copy of the anchor view and leaves the actual
 * showing to subclasses through performShow. setAnchorView records the anchor both in the
 * superclass and in the weak reference, and getAnchorView falls back to that reference when the
 * superclass has none.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import mitara.widget.support.SmartisanListPopupMenuCompat;

public abstract class PopupWindowBase extends SmartisanListPopupMenuCompat {
    private WeakReference<View> anchorViewRef;
    protected Context context;

    public PopupWindowBase(Context context) {
        super(context);
        this.context = context;
    }

    public int getMenuWidth() {
        // 45.5 dp converted to pixels for the current context by NoteUtils.dpToPx.
        return NoteUtils.dpToPx(context, 45.5f);
    }
    public void showAnchoredTo(View anchorView) {
        // A null argument falls back to the remembered anchor; if none is found, nothing is shown.
        if (anchorView == null) {
            anchorView = getAnchorView();
        }
        if (anchorView != null) {
            setAnchorView(anchorView);
            performShow();
        }
    }

    @Override
    public View getAnchorView() {
        View rtv = super.getAnchorView();
        if (rtv == null) {
            rtv = (anchorViewRef == null) ? null : anchorViewRef.get();
        }
        return rtv;
    }

    protected abstract void performShow();

    @Override
    protected void prepareShow() {
        super.prepareShow();
        // detach the panel from a previous parent before showing
        if (mMenuPanelView != null) {
            ViewGroup parent = (ViewGroup) mMenuPanelView.getParent();
            if (parent != null) {
                parent.removeView(mMenuPanelView);
            }
        }
    }

    @Override
    public void setAnchorView(View anchor) {
        super.setAnchorView(anchor);
        anchorViewRef = new WeakReference<View>(anchor);
    }
}

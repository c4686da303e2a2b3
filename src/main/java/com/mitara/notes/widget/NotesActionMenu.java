/*
 * Holds one list menu of titled actions, shown either as a dialog or as an anchored popup, with
 * the mode chosen once in the constructor. Titles and click listeners sit in two parallel lists
 * that the single adapter is built on, so adding items changes what the adapter shows once it is
 * notified. Only one of the dialog and popup fields is ever created, and each public method checks
 * for null, so calls meant for the other mode do nothing.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.mitara.notes.base.R;

import java.util.ArrayList;
import java.util.List;

import mitara.app.MenuDialogCompat;

import unnamed.ListMenuPopup;
import unnamed.ShrinkButtonAdapter;

public class NotesActionMenu {

    private ListMenuPopup mMenuPopup;
    private MenuDialogCompat mMenuDialog;
    private ShrinkButtonAdapter mMenuDialogListAdapter;
    /**
     * Index i here pairs with index i in mTitles; both lists are handed to the adapter, which
     * reads them in place.
     */
    private ArrayList<View.OnClickListener> mItemsClickListeners = new ArrayList<View.OnClickListener>();
    private ArrayList<String> mTitles = new ArrayList<String>();

    Context mContext;

    public static class ActionItem {
        int title;
        View.OnClickListener ocl;

        public ActionItem(int title, View.OnClickListener ocl) {
            this.title = title;
            this.ocl = ocl;
        }
    }

    public NotesActionMenu(Context context) {
        this(context, false);
    }

    /**
     * True builds only the popup, false only the dialog; the one-argument constructor takes the
     * dialog.
     */
    public NotesActionMenu(Context context, boolean usePopup) {
        mContext = context;
        if (usePopup) {
            buildPopup();
        } else {
            buildDialog();
        }
    }

    /**
     * Replaces all current items, wrapping each listener so the menu dismisses before the action
     * runs. Titles resolving to the same text keep only the first, e.g. actions [A, B, A] give two
     * rows with the first A's listener.
     */
    public void addActionItem(final List<ActionItem> actions) {
        mItemsClickListeners.clear();
        mTitles.clear();
        mMenuDialogListAdapter.notifyDataSetChanged();
        for (final ActionItem menuItem : actions) {
          addActionItem(menuItem.title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    menuItem.ocl.onClick(v);
                }
            });
        }
        mMenuDialogListAdapter.notifyDataSetChanged();
    }

    public void setMenuTitle(int titleRes) {
        setMenuTitle(mContext.getText(titleRes).toString());
    }

    public void setMenuTitle(String title) {
        if (mMenuDialog != null ) {
            mMenuDialog.setTitle(title);
        }

        if (mMenuPopup != null) {
            mMenuPopup.setTitle(title);
        }
    }

    /**
     * With no anchor only the dialog can show, so in popup mode this does nothing.
     */
    public void show() {
        show(null);
    }

    public void dismiss() {
        if (mMenuDialog != null) {
            mMenuDialog.dismiss();
        }

        if (mMenuPopup != null) {
            mMenuPopup.dismiss();
        }
    }

    /**
     * Unlike dismiss, the dialog is only hidden and can be shown again, while the popup is still
     * dismissed.
     */
    public void hide() {
        if (mMenuDialog != null) {
            mMenuDialog.hide();
        }

        if (mMenuPopup != null) {
            mMenuPopup.dismiss();
        }
    }

    /**
     * A null anchor shows the dialog, a non-null one shows the popup centered on it; either does
     * nothing if that mode was not built.
     */
    public void show(View anchorView) {
        if (anchorView == null) {
            if (mMenuDialog != null) {
                mMenuDialog.show();
            }
        } else {
            if (mMenuPopup != null) {
                mMenuPopup.setAnchorView(anchorView);
                mMenuPopup.showCenter();
            }
        }
    }

    private void buildDialog(){
        Log.d("note_dialog", " buildDialog");
        if (mMenuDialog == null) {
            mMenuDialog = new MenuDialogCompat(mContext);
            mMenuDialog.setTitle(R.string.share_dialog_send_method);
        }
        // The adapter receives the lists themselves, so later edits reach it after a data-change
        // notice.
        mMenuDialogListAdapter = new ShrinkButtonAdapter(mContext, mTitles, mItemsClickListeners);
        mMenuDialog.setContentAdapter(mMenuDialogListAdapter);
    }

    private void buildPopup() {
        Log.d("note_dialog", " buildPopup");
        if (mMenuPopup == null) {
            mMenuPopup = new ListMenuPopup(mContext);
            // The dialog field is still null here, so only the popup title is set.
            setMenuTitle(R.string.share_dialog_send_method);
        }
        mMenuDialogListAdapter = new ShrinkButtonAdapter(mContext, mTitles, mItemsClickListeners);
        mMenuPopup.setAdapter(mMenuDialogListAdapter);
    }

    /**
     * The resource is resolved to text first; a title already present is dropped with its
     * listener, keeping both lists the same length. The adapter is not notified here.
     */
    public void addActionItem(int title, final View.OnClickListener ocl) {
        final String stringTitle = mContext.getResources().getString(title);
        if (mTitles.contains(stringTitle)) {
            return;
        }
        mTitles.add(stringTitle);
        mItemsClickListeners.add(ocl);
    }

    public void setPositiveButton(int stringId, View.OnClickListener ocl) {
        if (mMenuDialog != null) {
            mMenuDialog.setPositiveButton(stringId, ocl);
        }
    }

    public void setNegativeButton(final int stringId, View.OnClickListener ocl) {
        if (mMenuDialog != null) {
            mMenuDialog.setNegativeButton(mContext.getText(stringId), ocl);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (mMenuPopup != null) {
            mMenuPopup.setOnDismissListener(dismissListener);
        }
    }

    public void setNegativeButton(View.OnClickListener ocl) {
        if (mMenuDialog != null) {
            mMenuDialog.setNegativeButton(ocl);
        }
    }

    /**
     * Only the dialog takes this listener type; the popup overload above serves popup mode.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (mMenuDialog != null) {
            mMenuDialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * True when whichever mode was built is currently visible.
     */
    public boolean isShowing() {
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            return true;
        }

        if (mMenuPopup != null && mMenuPopup.isShowing()) {
            return true;
        }

        return false;
    }
}

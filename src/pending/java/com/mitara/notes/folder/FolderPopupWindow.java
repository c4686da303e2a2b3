/*
 * Shows the folder list as a drop-down under an anchor view. Select and Done buttons sit above the
 * list, together with either a last-sync line or a pointer arrow. It owns a FolderAdapter and
 * passes folder data, selection and action listeners on to it. setEditMode and resetEditState
 * switch the adapter's edit state and restyle both buttons to match. showSyncView and
 * showArrowView pick the header mode and both end in showAnchored. showAnchored records the anchor
 * so reshow can repeat the last mode, then fills in the sync time when a sync account exists.
 */
package com.mitara.notes.folder;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.notes.ColorRes;
import com.mitara.notes.DimenRes;
import com.mitara.notes.DrawableRes;
import com.mitara.notes.IdRes;
import com.mitara.notes.LayoutRes;
import com.mitara.notes.StringRes;
import com.mitara.notes.share.webpage.WebpageSharer;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;

public class FolderPopupWindow extends ListViewPopupWindow {

    private TextView selectButton;

    private TextView doneButton;

    private FolderAdapter adapter;
    
    ImageView arrowView;
    
    private TextView syncTextView;
    
    /**
     * Records which header mode was shown last; reshow uses it to pick the same mode.
     */
    private boolean showingSync = true;
    
    private RelativeLayout arrowLayout;
    
    private View anchorView;

    private WebpageSharer shareHelper;
    
    // total selected folders
    int selectedCount = 0;

    /**
     * Assigned only after the superclass constructor returns, so it is still null while bindViews
     * runs from that constructor.
     */
    Context context2;

    public FolderPopupWindow(Context context, WebpageSharer shareHelper) {
        // Width -1 is MATCH_PARENT, so the popup spans the width of the window it drops from.
        super(context, -1, context.getResources().getDimensionPixelSize(
                DimenRes.folder_popup_layout_height));
        this.context2 = context;
        this.shareHelper = shareHelper;
        this.adapter = new FolderAdapter(context2);
        setAdapter(adapter);
        adapter.folderClickListener = new FolderEventListener(this);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.folder_popup_layout;
    }

    /**
     * Runs from the superclass constructor, before this class's field initializers. The fields it
     * sets must keep having no initializer, or they would be reset to null afterwards.
     */
    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
        selectButton = (TextView)view.findViewById(IdRes.select);
        doneButton = (TextView)view.findViewById(IdRes.done);
        arrowView = (ImageView)view.findViewById(IdRes.arrow);
        syncTextView = (TextView)view.findViewById(IdRes.sync);
        arrowLayout = (RelativeLayout)view.findViewById(IdRes.arrow_layout);
    }

    public final void setOnCancelClickListener(SelectCallbackListener callbackListener) {
        doneButton.setOnClickListener(new SelectListener(this, callbackListener));
    }

    public final Folder getFirstFolder() {
        return adapter.getFolder(0);
    }

    public final ArrayList<Folder> getSelectedFolders() {
        return adapter.getSelectedFolders();
    }

    /**
     * A true argument takes the adapter out of edit mode and shows the Done and Select labels.
     * False puts the adapter into edit mode and relabels the buttons as Cancel and Close. It also
     * disables the select button while selectedCount is 0 or less.
     */
    public final void setEditMode(boolean editMode) {
        boolean selectEnabled = true;
        if (editMode) {
            adapter.exitEditMode();
        } else {
            adapter.enterEditMode();
        }
        if (editMode) {
            doneButton.setText(StringRes.folder_done_text);
            selectButton.setText(StringRes.folder_select_text);
            int color = context2.getResources().getColor(ColorRes.select_selector);
            selectButton.setTextColor(color);
            selectButton.setBackgroundResource(DrawableRes.folder_select_button_selector);
        } else {
            doneButton.setText(StringRes.folder_cancel_text);
            selectButton.setText(StringRes.folder_close_text);
            int color = context2.getResources().getColor(ColorRes.done_color);
            selectButton.setTextColor(color);
            selectButton.setBackgroundResource(DrawableRes.folder_close_button_selector);
            if (selectedCount <= 0) {
                selectEnabled = false;
            }
        }

        setSelectButtonEnabled(selectEnabled);
        updatePadding();
    }

    public final boolean isEditMode() {
        return adapter.isEditMode();
    }

    /**
     * Restores the same button look as setEditMode(true). It also clears all ticks and the
     * counter, and always enables the select button.
     */
    public final void resetEditState() {
        selectedCount = 0;
        adapter.clearSelection();
        adapter.exitEditMode();
        doneButton.setText(StringRes.folder_done_text);
        selectButton.setText(StringRes.folder_select_text);
        int color = context2.getResources().getColor(ColorRes.select_selector);
        selectButton.setTextColor(color);
        selectButton.setBackgroundResource(DrawableRes.folder_select_button_selector);
        setSelectButtonEnabled(true);
        updatePadding();
    }

    public final void setDoneButtonEnabled(boolean enabled) {
        // Also makes the button visible again after hideDoneButton.
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setEnabled(enabled);
        doneButton.setClickable(enabled);
    }
    
    public final void hideDoneButton() {
        doneButton.setVisibility(View.GONE);
    }

    public final void setSelectButtonEnabled(boolean enabled) {
        selectButton.setEnabled(enabled);
        selectButton.setClickable(enabled);
    }
    
    public final void setFolders(ArrayList<Folder> folders, int currentType) {
        adapter.setFolders(folders, currentType);
    }

    public final void setOnSelectClickListener(SelectCallbackListener callbackListener) {
        selectButton.setOnClickListener(new SelectListener2(this, callbackListener));
    }
    
    public final boolean isShowingSync() {
        return showingSync;
    }

    public final void showSyncView(View anchor) {
        showingSync = true;
        syncTextView.setVisibility(View.VISIBLE);
        arrowLayout.setVisibility(View.GONE);
        // Posted to the main looper, so the scroll to the top runs after the current work,
        // including the showAnchored call below.
        new Handler(Looper.getMainLooper()).post(new ScrollToTopRunnable(this));
        showAnchored(anchor);
    }

    public final void showArrowView(View anchor) {
        showingSync = false;
        syncTextView.setVisibility(View.GONE);
        arrowLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowView
                .getLayoutParams();
        // The arrow sits one fifth of the screen width from the left; for example, 216 px on a
        // 1080 px screen.
        int oneFifthScreenWidth = getScreenSize().x / 5;
        layoutParams.leftMargin = oneFifthScreenWidth;
        arrowView.setLayoutParams(layoutParams);
        showAnchored(anchor);
    }

    public final Point getScreenSize() {
        Display display = ((WindowManager)context2.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }
    
    public final void setActionListener(FolderActionListener listener) {
        adapter.setActionListener(listener);
    }
    
    @Override
    public final void showAnchored(View anchor) {
        anchorView = anchor;
        super.showAnchored(anchor);
        // The sync line is filled only when there is a sync account and a completed server sync.
        // It shows the date in the locale's date format plus the time of day. Otherwise the line
        // is made invisible but keeps its space.
        if (shareHelper.getSyncAccount() != null && NotesUtil.isSyncedFromServer()) {
            long syncTime = NotesUtil.getSyncTime();
            Date last_sync_data = new Date(syncTime);
            java.text.DateFormat date_format = DateFormat.getDateFormat(context2);
            String txt = context2.getString(StringRes.sync_time_text,
                    date_format.format(last_sync_data), NotesUtil.formatDateRangeAndLanguage(
                            context2, new Formatter(), syncTime, DateUtils.FORMAT_SHOW_TIME));
            syncTextView.setText(txt);
        } else {
            syncTextView.setVisibility(View.INVISIBLE);
        }
    }

    public final void reshow() {
        // Show again at the last anchor, keeping the current mode
        if (anchorView != null) {
            if (showingSync) {
                showSyncView(anchorView);
            } else {
                showArrowView(anchorView);
            }
        }
    }

    private void updatePadding() {
        // The dimension is truncated to whole pixels (for example, 12.7 becomes 12) and applied
        // only to the left and right.
        int padding = Float.valueOf(
                context2.getResources().getDimension(DimenRes.menu_selector_padding)).intValue();
        selectButton.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void dismiss() {
        // The scroll offset is reset before dismissing, so the next showing starts at the top.
        getListView().scrollTo(0, 0);
        super.dismiss();
    }

}

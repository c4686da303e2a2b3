/*
 * Shows a popup list of folders read from a Cursor. In normal mode, tapping a row picks it and
 * closes the popup; in edit mode, editable folders can be checked for deletion or renamed.
 * loadFolders filters the cursor rows and passes them to the inner FolderAdapter, which sorts them
 * and binds each row from editMode and selectedFolders; the window and the adapter share both. In
 * the bottom bar, the left button toggles edit mode, the right button creates or deletes through
 * ActionCallback, and an added sort button flips the stored sort order. dismiss always leaves edit
 * mode and clears the selection.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberen.applogdeviceid.AppLogHelper;
import com.mitara.notes.base.R;
import com.mitara.notes.widget.FolderTextView;
import com.mitara.notes.widget.NotesButton;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FolderPopupWindow extends PopupWindowBase {
    private FolderAdapter adapter;
    private TextView leftButton;
    private TextView rightButton;
    private int currentFolderId;
    private ImageView sortButton;
    private FolderListener folderListener;
    private FolderListCallback folderListCallback;
    /**
     * Checked folders keyed by folder type, which this class also uses as a folder's identity.
     * SparseArray keeps its keys in ascending order, so getSelectedFolders returns folders in type
     * order.
     */
    private SparseArray<FolderItem> selectedFolders = new SparseArray<>();
    /**
     * Controls button labels, row layout and what a tap does; only enterEditMode and exitEditMode
     * change it, and both refresh the UI.
     */
    private boolean editMode = false;
    private ItemActionCallback itemActionCallback;

    public FolderPopupWindow(Context context) {
        super(context);
        init();
    }

    /**
     * Sizes the list to at most five rows. With 120 px rows, 8 folders give 600 px, 3 folders give
     * 360 px, and an empty list shrinks to 0.
     */
    private void updateListHeight() {
        int itemHeight = adapter.getItemHeight();
        int folderCount = adapter.getCount();
        if (mListView != null) {
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
            layoutParams.height = Math.min(folderCount, 5) * itemHeight;
            mListView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing when a subclass turns editing off or edit mode is already on. updateButtons
     * also rebinds the rows, so checkboxes and rename buttons appear.
     */
    private void enterEditMode() {
        if (!supportsEditMode()) {
            return;
        }
        if (editMode) {
            return;
        }
        editMode = true;
        updateButtons();
    }

    private void exitEditMode() {
        if (!editMode) {
            return;
        }
        editMode = false;
        updateButtons();
    }

    /**
     * Returns a new list, so it stays intact after clearSelection empties selectedFolders.
     */
    private ArrayList<FolderItem> getSelectedFolders() {
        ArrayList<FolderItem> items = new ArrayList<FolderItem>();
        for (int i = 0; i < selectedFolders.size(); i++) {
            items.add(selectedFolders.valueAt(i));
        }
        return items;
    }

    /**
     * Leaves edit mode before clearing, so the refresh runs in normal mode, where the right button
     * is enabled whatever the selection.
     */
    private void clearSelection() {
        exitEditMode();
        selectedFolders.clear();
    }

    private void toggleEditMode() {
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }
    /**
     * In normal mode the right button is enabled; in edit mode it is enabled only once at least
     * one folder is selected, and the sort button is hidden. The adapter refresh runs even without
     * buttons and needs the adapter to exist, which is why init creates the adapter before calling
     * this.
     */
    private void updateButtons() {
        if (leftButton!= null && rightButton != null) {
            leftButton.setText(editMode ? R.string.cancel : R.string.folder_action_edit);
            rightButton.setText(editMode ? R.string.delete : R.string.folder_action_create);
            ColorStateList colorStateList = context.getResources().getColorStateList(editMode ? R.color.folder_delete_button_color
                    : R.color.folder_item_text_color);
            rightButton.setTextColor(colorStateList);
            rightButton.setBackgroundResource(editMode ? R.drawable.folder_delete_buttn_background : R.drawable.folder_bottom_button_selector);

            int padding = (int) context.getResources().getDimension(R.dimen.popup_window_button_padding);
            rightButton.setPadding(padding, 0, padding, 0);
            rightButton.setEnabled(!editMode || selectedFolders.size() > 0);

            sortButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Subclasses return false to hide the left button and turn enterEditMode into a no-op.
     */
    protected boolean supportsEditMode() {
        return true;
    }

    /**
     * Runs from the constructor, after the base class has supplied the bottom buttons. The right
     * button's parent must be a RelativeLayout, because the sort button is placed relative to it.
     */
    private void init() {
        rightButton = getRightButton();
        leftButton = getLeftButton();
        RelativeLayout buttonLayout = (RelativeLayout)rightButton.getParent();
        sortButton = new ImageView(context);

        // The icon shows the order a tap will switch to: time order shows the name icon, and the
        // reverse.
        if ("TIME".equals(SortPreferences.getFolderListSort())) {
            sortButton.setImageResource(R.drawable.icon_folder_sort_name);
        } else {
            sortButton.setImageResource(R.drawable.icon_folder_sort_time);
        }

        sortButton.setBackgroundResource(R.drawable.folder_bottom_button_selector);
        sortButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        buttonLayout.addView(sortButton);

        // addView has already given the sort button RelativeLayout params, so the cast holds; the
        // negative right margin moves it 20 px closer to the right button.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)sortButton.getLayoutParams();
        layoutParams.setMargins(0,0,-20,0);
        layoutParams.addRule(RelativeLayout.LEFT_OF, rightButton.getId());
        sortButton.setLayoutParams(layoutParams);

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int buttonName = 0;
                // Flips the stored order between TIME and NAME, then notifies folderListener,
                // which must be set before the first tap. notifyDataSetChanged only rebinds the
                // current order, so any reordering has to come through the listener.
                if ("TIME".equals(SortPreferences.getFolderListSort())) {
                    sortButton.setImageResource(R.drawable.icon_folder_sort_time);
                    SortPreferences.setFolderListSort("NAME");
                } else {
                    sortButton.setImageResource(R.drawable.icon_folder_sort_name);
                    SortPreferences.setFolderListSort("TIME");
                }
                folderListener.onSortChanged();
                adapter.notifyDataSetChanged();
                JSONObject jsonObject  = new JSONObject();
                try {
                    jsonObject.put("page", "list page");
                    // button_name records the new order: 0 for TIME, 1 for NAME.
                    if ("TIME".equals(SortPreferences.getFolderListSort())) {
                        buttonName = 0;
                    } else {
                        buttonName = 1;
                    }
                    jsonObject.put("button_name", buttonName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLogHelper.reportEvent("Folderfear_click", jsonObject);
            }
        });

        if (leftButton != null) {
            leftButton.setTextColor(context.getResources().getColorStateList(R.color.folder_item_text_color));
            if (supportsEditMode()) {
                leftButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.GONE);
            }
        }
        setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
        setBottomActionBarVisible(true);
        adapter = new FolderAdapter(context);
        setAdapter(adapter);
        updateButtons();
    }

    /**
     * Called from row checkboxes and while rows are bound. A second put for the same type replaces
     * the first, and the right button's enabled state follows the new count.
     */
    public void setFolderSelected(FolderItem folder, boolean selected) {
        if (selected) {
            selectedFolders.put(folder.getType(), folder);
        } else {
            selectedFolders.remove(folder.getType());
        }
        rightButton.setEnabled(!editMode || selectedFolders.size() > 0);
    }

    /**
     * 弹窗是否处于编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * In edit mode the right button passes the selected folders to onConfirm; otherwise it calls
     * onCancel. The list is built before dismiss clears the selection, and the popup closes in
     * both cases.
     */
    public void setActionCallback(final ActionCallback callback) {
        setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode()) {
                    //删除文件夹
                    callback.onConfirm(getSelectedFolders());
                } else {
                    //新建文件夹
                    callback.onCancel();
                }
                dismiss();
            }
        });
    }

    public void setFolderListCallback(FolderListCallback callback) {
        folderListCallback = callback;
    }

    public void setCurrentFolderId(int folderId) {
        currentFolderId = folderId;
    }

    public void setFolderListener(FolderListener listener) {
        folderListener = listener;
    }

    public void setItemActionCallback(ItemActionCallback callback) {
        itemActionCallback = callback;
    }

    /**
     * Rebuilds the list from the whole cursor. It skips rows with a negative type, and types 2, 3
     * and 4 when they have no notes. Types below 100 go in at the front and types 100 and up are
     * added at the end; only the latter enable the left button. Example: cursor types 1, 2 (0
     * notes), 101, 5, 102 give [5, 1, 101, 102] and an enabled left button, and the adapter then
     * orders 5 and 1 by sort order.
     */
    public void loadFolders(Cursor c) {
        ArrayList<FolderItem> folders = new ArrayList<FolderItem>();
        boolean canEdit = false;
        if (c != null && c.moveToFirst()) {
            do {
                FolderItem folderItem = FolderItem.fromCursor(c);
                int folderType = folderItem.getType();

                // Inside a do-while, continue still runs the moveToNext check, so a skipped row
                // still moves the cursor on.
                if (folderType < 0) continue;
                // 收藏、回收站和通话文件夹为空时不显示
                if (folderItem.getNoteCount() <= 0) {
                    if (folderType == 2
                            || folderType == 3
                    || folderType == 4) {
                        continue;
                    }
                }
                if (folderItem.getType() < 100) {
                    //添加到最顶端，等待排序
                    folders.add(0, folderItem);
                } else {
                    canEdit = true;
                    folders.add(folderItem);
                }
            } while (c.moveToNext());
        }

        if (leftButton != null) {
            leftButton.setEnabled(canEdit);
        }
        // The callback gets the filtered list in insertion order, because the adapter sorts its
        // own copy afterwards.
        if (folderListCallback != null) {
            folderListCallback.onFoldersChanged(folders);
        }
        adapter.setItems(folders);
        updateListHeight();
    }

    /**
     * Scrolls back to the top for the next showing. The selection is cleared after the base
     * dismiss, so the popup reopens in normal mode.
     */
    @Override
    public void dismiss() {
        if (mListView != null) {
            mListView.scrollTo(0, 0);
        }
        super.dismiss();
        clearSelection();
    }

    @Override
    public int getPopupWindowWidth() {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * In edit mode, a tap toggles the row's checkbox when it is visible, and the checkbox listener
     * then updates the selection. The caller's listener runs next, and the popup closes only in
     * normal mode.
     */
    public void setOnListItemClickListener(final AdapterView.OnItemClickListener itemClickListener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view != null && isEditMode()) {
                    ViewHolder holder = (ViewHolder)view.getTag();
                    if (holder != null && holder.checkBox.getVisibility() == View.VISIBLE) {
                        boolean isChecked = holder.checkBox.isChecked();
                        holder.checkBox.setChecked(!isChecked);
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                if (!isEditMode()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Holds the sorted rows and binds each one from the window's editMode, selectedFolders and
     * currentFolderId.
     */
    private class FolderAdapter extends BaseAdapter {
        private ArrayList<FolderItem> items = new ArrayList<FolderItem>();
        private int itemHeight = 0;
        private Context context;
        public FolderAdapter(Context context) {
            this.context = context;
        }
        /**
         * Types below 100 are sorted by sort order, and types 100 and up follow in the order they
         * came in. Collections.sort is stable, so folders with equal sort orders keep their
         * relative order.
         */
        private  ArrayList sortFolders(ArrayList<FolderItem> items) {
            ArrayList<FolderItem> sortFolders = new ArrayList<>();
            ArrayList<FolderItem> systemFolders = new ArrayList<>();
            ArrayList<FolderItem> sortedList = new ArrayList<>();
            for (FolderItem folder : items) {
                if (folder.getType() < 100) {
                    sortFolders.add(folder);
                } else {
                    systemFolders.add(folder);
                }
            }
            Collections.sort(sortFolders, (o1, o2) -> compareFolders(o1, o2));
            sortedList.addAll(sortFolders);
            sortedList.addAll(systemFolders);
            return sortedList;
        }
        /**
         * Ascending by sort order: orders 3 and 7 give -4, so 3 comes first.
         */
        private static int compareFolders(FolderItem f1, FolderItem f2) {
            return f1.getSortOrder() - f2.getSortOrder();
        }
        /**
         * Listeners are replaced on every bind because rows are reused. The checkbox listener is
         * set before setChecked, so a change made by setChecked updates the selection for this
         * folder rather than the row's previous one.
         */
        private void bindView(View view, ViewHolder holder, final FolderItem folder) {
            holder.renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionCallback != null) {
                        itemActionCallback.onItemAction(folder);
                    }
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setFolderSelected(folder, isChecked);
                }
            });
            String folderName;
            // Types 1, 3, 2 and 4 get fixed icons and names and cannot be selected or renamed;
            // every other type gets the editable layout.
            if (folder.getType() == 1) {
                holder.iconButton.setImageResource(R.drawable.icon_folder_all);
                folderName = context.getString(R.string.folder_all_notes);
                bindSpecialFolder(view, holder);
            } else if (folder.getType() == 3) {
                holder.iconButton.setImageResource(R.drawable.icon_folder_trash);
                folderName = context.getString(R.string.folder_recycle_bin);
                bindSpecialFolder(view, holder);
            } else if (folder.getType() == 2) {
                holder.iconButton.setImageResource(R.drawable.icon_folder_favorite);
                folderName = context.getString(R.string.folder_star);
                bindSpecialFolder(view, holder);
            } else if (folder.getType() == 4) {
                holder.iconButton.setImageResource(R.drawable.ic_call_folder);
                folderName = context.getString(R.string.folder_calling);
                bindSpecialFolder(view, holder);
            } else {
                holder.iconButton.setImageResource(R.drawable.icon_folder_document);
                holder.iconButton.setAlpha(1.0f);
                view.setBackgroundResource(R.drawable.folder_item_bg_selector);
                folderName = folder.getName();
                holder.nameView.setEnabled(true);
                holder.renameButton.setVisibility(isEditMode() ? View.VISIBLE : View.INVISIBLE);
                holder.checkBox.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
                holder.iconButton.setVisibility(isEditMode() ? View.INVISIBLE : View.VISIBLE);
                // The checked state comes from selectedFolders. setChecked fires the listener only
                // when the state changes, so setFolderSelected is called again to match; outside
                // edit mode this drops the folder from the selection.
                boolean folderSelected = false;
                int index = selectedFolders.indexOfKey(folder.getType());
                if (index >= 0) {
                    folderSelected = true;
                }
                holder.checkBox.setChecked(folderSelected);
                setFolderSelected(folder, isEditMode() && folderSelected);
            }
            holder.nameView.setText(folderName, String.valueOf(folder.getNoteCount()));
            holder.focusButton.setVisibility(View.GONE);
            // The focus marker appears only on the row whose type equals currentFolderId, and only
            // outside edit mode.
            if (currentFolderId == folder.getType() && !isEditMode()) {
                holder.focusButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * These rows never show a checkbox or rename button, and in edit mode they fade to 30%
         * opacity and lose their pressed background. If the reused checkbox was checked,
         * setChecked(false) also removes this folder from the selection.
         */
        private void bindSpecialFolder(View view, ViewHolder holder) {
            holder.renameButton.setVisibility(View.INVISIBLE);
            holder.nameView.setEnabled(!isEditMode());
            holder.checkBox.setVisibility(View.GONE);
            holder.iconButton.setVisibility(View.VISIBLE);

            holder.checkBox.setChecked(false);

            view.setBackgroundResource(isEditMode() ? android.R.color.transparent
                            : R.drawable.folder_item_bg_selector);
            holder.iconButton.setAlpha(isEditMode() ? 0.3f : 1.0f);
        }

        @Override
        public FolderItem getItem(int position) {
            return items.get(position);
        }

        /**
         * The first time, inflates one row and measures it without limits, then caches the height.
         * A measured height of 0 is not cached, so the next call measures again.
         */
        int getItemHeight() {
            if (itemHeight == 0) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.folder_list_item, null);
                view.measure(0, 0);
                itemHeight = view.getMeasuredHeight();
            }
            return itemHeight;
        }

        /**
         * A null list is ignored and the old rows stay; otherwise the rows are replaced by a
         * sorted copy.
         */
        public void setItems(ArrayList<FolderItem> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(sortFolders(items));
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            FolderItem folder = items.get(position);

            ViewHolder holder = null;
            // The holder is created once for each inflated row and kept in its tag, so reused rows
            // skip the view lookups.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.folder_list_item, null);
                holder = new ViewHolder();
                holder.iconButton = (NotesButton) ViewFinder.findView(view, R.id.folder_icon);
                holder.nameView = (FolderTextView) ViewFinder.findView(view, R.id.folder_name_and_count);
                holder.renameButton = (NotesButton) ViewFinder.findView(view, R.id.folder_rename);
                holder.checkBox = (CheckBox) ViewFinder.findView(view, R.id.folder_select);
                holder.focusButton = (NotesButton) ViewFinder.findView(view, R.id.current_folder_focus);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder)view.getTag();
            }

            bindView(view, holder, folder);
            return view;
        }
    }

    private static class ViewHolder {
        NotesButton iconButton;
        FolderTextView nameView;
        NotesButton renameButton;
        CheckBox checkBox;
        NotesButton focusButton;
    }

    /**
     * onConfirm receives the selected folders when the right button is pressed in edit mode;
     * onCancel is called when it is pressed in normal mode.
     */
    public interface ActionCallback {
        void onConfirm(ArrayList<FolderItem> selectedFolders);
        void onCancel();
    }

    public interface FolderListCallback {
        void onFoldersChanged(ArrayList<FolderItem> folders);
    }

    /**
     * Called with the row's folder when its rename button is tapped.
     */
    public interface ItemActionCallback {
        void onItemAction(FolderItem item);
    }
}

/*
 * Shows folders in a popup list and switches it between a browsing mode and an edit mode.
 * loadFolders turns a cursor into FolderItem rows, filters them and passes them to the result
 * listener and to the inner adapter; the adapter sorts and binds them, and then the list height is
 * capped at five rows. The left button toggles edit mode. In edit mode the checkboxes on regular
 * folders fill the shared selectedFolders map, and the right button hands that map to the action
 * listener before the popup dismisses and resets. The sort button flips a stored sort preference
 * and asks the data observer to reload.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.FolderTextView;
import com.mitara.notes.widget.NotesButton;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FolderItem popup with an edit mode: outside it the right button creates and a sort button switches
 * between time and name order; inside it folders are checked and the right button deletes.
 */
public abstract class FolderListPresenter extends FolderPopupMenu {

    /**
     * Checked folders keyed by folder id, so checking the same folder twice keeps one entry; row
     * binding, the check listeners and the right button's enabled state all read or write it.
     */
    private SparseArray<FolderItem> selectedFolders = new SparseArray<>();

    private boolean inEditMode = false;
    private TextView leftButton;
    private TextView rightButton;
    private FolderAdapter adapter;
    /**
     * Reloaded when the sort button is tapped; the click handler calls it without a null check, so
     * setDataObserver must be called before that tap.
     */
    private BaseDialogPresenter dataObserver;
    private ImageView sortButton;
    /**
     * Receives taps on a regular row's rename button.
     */
    private FolderClickListener itemDeleteListener;
    /**
     * Id of the folder whose row shows the focus marker outside edit mode.
     */
    private int currentFolderType;
    private FolderListListener resultListener;

    /**
     * Row view references kept in each row's tag, so recycled rows skip the view lookups.
     */
    private static class ViewHolder {
        NotesButton icon;
        FolderTextView nameAndCount;
        NotesButton renameButton;
        CheckBox checkBox;
        NotesButton focusMarker;
    }

    public interface FolderClickListener {
        public void onFolderClicked(FolderItem folder);
    }

    public interface FolderActionListener {
        public void onCancelled();

        public void onConfirmed(ArrayList<FolderItem> selectedFolders);
    }

    public interface FolderListListener {
        public void onFoldersChanged(ArrayList<FolderItem> folders);
    }

    /**
     * Holds a sorted copy of the folders and binds each row to the presenter's current mode and
     * selection.
     */
    private class FolderAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<FolderItem> folders = new ArrayList<>();
        private int cachedItemHeight = 0;

        public FolderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public FolderItem getItem(int position) {
            return this.folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Negative when a sorts before b, e.g. sort orders 2 and 5 give -3.
         */
        private static int compareByPosition(FolderItem a, FolderItem b) {
            return a.getSortOrder() - b.getSortOrder();
        }

        // Folders with an id below 100 come first, ordered by position; the rest keep their order
        private ArrayList sortFolders(ArrayList<FolderItem> target) {
            ArrayList start = new ArrayList();
            ArrayList end = new ArrayList();
            ArrayList sorted = new ArrayList();
            for (FolderItem folder : target) {
                if (folder.getId() < 100) {
                    start.add(folder);
                } else {
                    end.add(folder);
                }
            }
            // Collections.sort is stable, so folders with equal sort order keep the order they had
            // in the input list.
            Collections.sort(start, (a, b) -> FolderAdapter.compareByPosition((FolderItem) a, (FolderItem) b));
            sorted.addAll(start);
            sorted.addAll(end);
            return sorted;
        }

        /**
         * A null list leaves the current rows untouched; otherwise the rows are replaced by a
         * sorted copy and the list view is told to rebind.
         */
        public void setFolders(ArrayList<FolderItem> folders) {
            if (folders == null) {
                return;
            }
            this.folders.clear();
            this.folders.addAll(sortFolders(folders));
            notifyDataSetChanged();
        }

        /**
         * Measures one inflated row with unspecified constraints and caches its height; a measured
         * height of 0 is not cached, so the next call measures again.
         */
        int getItemHeight() {
            if (this.cachedItemHeight == 0) {
                View view = LayoutInflater.from(this.context).inflate(R.layout.folder_list_item, null);
                view.measure(0, 0);
                this.cachedItemHeight = view.getMeasuredHeight();
            }
            return this.cachedItemHeight;
        }

        /**
         * Rows for ids 1 to 4 are never selectable. In edit mode the row is dimmed to 0.3 alpha and
         * loses its pressed background.
         */
        private void bindSpecialItem(View view, ViewHolder holder) {
            holder.renameButton.setVisibility(View.INVISIBLE);
            holder.nameAndCount.setEnabled(!FolderListPresenter.this.isInEditMode());
            holder.checkBox.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);
            SkinManager.getSharedInstance().setBackground(view, FolderListPresenter.this.isInEditMode() ? android.R.color.transparent : R.drawable.folder_item_bg_selector);
            holder.icon.setAlpha(FolderListPresenter.this.isInEditMode() ? 0.3f : 1.0f);
        }

        /**
         * Both listeners are reinstalled on every bind, before any setChecked call, so a
         * programmatic check change on a recycled row updates the folder it now shows, not the one
         * it held before.
         */
        private void bindItem(View view, ViewHolder holder, FolderItem folder) {
            holder.renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FolderListPresenter.this.itemDeleteListener != null) {
                        FolderListPresenter.this.itemDeleteListener.onFolderClicked(folder);
                    }
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    FolderListPresenter.this.setFolderSelected(folder, isChecked);
                }
            });
            String title = "";
            // Ids 1 to 4 get a fixed icon and a localized title instead of the stored name.
            if (folder.getId() == 1) {
                SkinManager.getSharedInstance().setSrc(holder.icon.getImageView(), R.drawable.icon_folder_all);
                title = this.context.getString(R.string.folder_all_notes);
                bindSpecialItem(view, holder);
            } else if (folder.getId() == 3) {
                SkinManager.getSharedInstance().setSrc(holder.icon.getImageView(), R.drawable.icon_folder_trash);
                title = this.context.getString(R.string.folder_recycle_bin);
                bindSpecialItem(view, holder);
            } else if (folder.getId() == 2) {
                SkinManager.getSharedInstance().setSrc(holder.icon.getImageView(), R.drawable.icon_folder_favorite);
                title = this.context.getString(R.string.folder_star);
                bindSpecialItem(view, holder);
            } else if (folder.getId() == 4) {
                SkinManager.getSharedInstance().setSrc(holder.icon.getImageView(), R.drawable.ic_call_folder);
                title = this.context.getString(R.string.folder_calling);
                bindSpecialItem(view, holder);
            } else {
                // For regular folders in edit mode, the icon is hidden and the checkbox and rename
                // button take its place.
                SkinManager.getSharedInstance().setSrc(holder.icon.getImageView(), R.drawable.icon_folder_document);
                holder.icon.setAlpha(1.0f);
                SkinManager.getSharedInstance().setBackground(view, R.drawable.folder_item_bg_selector);
                title = folder.getName();
                holder.nameAndCount.setEnabled(true);
                holder.renameButton.setVisibility(FolderListPresenter.this.isInEditMode() ? View.VISIBLE : View.INVISIBLE);
                SkinManager.getSharedInstance().setSrc(holder.renameButton.getImageView(), R.drawable.icon_folder_rename);
                holder.checkBox.setVisibility(FolderListPresenter.this.isInEditMode() ? View.VISIBLE : View.GONE);
                holder.icon.setVisibility(FolderListPresenter.this.isInEditMode() ? View.INVISIBLE : View.VISIBLE);
                // The checkbox state is read from selectedFolders, so checks survive rebinding and
                // scrolling.
                boolean checked = FolderListPresenter.this.selectedFolders.indexOfKey(folder.getId()) >= 0;
                holder.checkBox.setChecked(checked);
                // Outside edit mode this drops the folder from the selection; in edit mode it
                // keeps a checked folder selected.
                FolderListPresenter.this.setFolderSelected(folder, FolderListPresenter.this.isInEditMode() && checked);
            }
            holder.nameAndCount.setText(title, String.valueOf(folder.getNoteCount()));
            holder.focusMarker.setVisibility(View.GONE);
            // The marker shows only outside edit mode and only on the row whose id equals
            // currentFolderType.
            if (FolderListPresenter.this.currentFolderType == folder.getId() && !FolderListPresenter.this.isInEditMode()) {
                holder.focusMarker.setVisibility(View.VISIBLE);
            }
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            FolderItem folder = this.folders.get(position);
            // A new row inflates the layout once and stores its holder in the tag; a recycled row
            // reuses that holder, and bindItem resets every field it touches.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.folder_list_item, null);
                holder = new ViewHolder();
                holder.icon = (NotesButton) ViewFinder.findView(convertView, R.id.folder_icon);
                holder.nameAndCount = (FolderTextView) ViewFinder.findView(convertView, R.id.folder_name_and_count);
                holder.renameButton = (NotesButton) ViewFinder.findView(convertView, R.id.folder_rename);
                holder.checkBox = (CheckBox) ViewFinder.findView(convertView, R.id.folder_select);
                holder.focusMarker = (NotesButton) ViewFinder.findView(convertView, R.id.current_folder_focus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindItem(convertView, holder, folder);
            return convertView;
        }
    }

    public FolderListPresenter(Context context) {
        super(context);
        init();
    }

    /**
     * Shows at most five rows before scrolling: with 120 px rows, 3 folders give 360 px and 8
     * folders give 600 px.
     */
    private void updateListHeight() {
        int itemHeight = this.adapter.getItemHeight();
        int count = this.adapter.getCount();
        if (this.mListView != null) {
            ViewGroup.LayoutParams params = this.mListView.getLayoutParams();
            params.height = Math.min(count, 5) * itemHeight;
            this.mListView.setLayoutParams(params);
        }
    }

    private void init() {
        this.rightButton = getRightButton();
        this.leftButton = getLeftButton();
        // The sort button is added to the right button's parent, which the cast requires to be a
        // RelativeLayout so the LEFT_OF rule below can position it.
        ViewGroup parent = (RelativeLayout) this.rightButton.getParent();
        this.sortButton = new ImageView(this.context);
        // The icon shows the order a tap switches to: the name icon while the stored sort is TIME,
        // the time icon otherwise.
        if ("TIME".equals(NotesUtil.getDefaultFolderListSort())) {
            SkinManager.getSharedInstance().setSrc(this.sortButton, R.drawable.icon_folder_sort_name);
        } else {
            SkinManager.getSharedInstance().setSrc(this.sortButton, R.drawable.icon_folder_sort_time);
        }
        SkinManager.getSharedInstance().setBackground(this.sortButton, R.drawable.folder_bottom_button_selector);
        this.sortButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        parent.addView(this.sortButton);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.sortButton.getLayoutParams();
        // The negative right margin pulls the sort button 20 px toward the right button.
        params.setMargins(0, 0, -20, 0);
        // Places the sort button just left of the right button.
        params.addRule(RelativeLayout.LEFT_OF, this.rightButton.getId());
        this.sortButton.setLayoutParams(params);
        this.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonData;
                // Flips the stored preference and the icon together, then reloads the folders so
                // the new order takes effect.
                if ("TIME".equals(NotesUtil.getDefaultFolderListSort())) {
                    SkinManager.getSharedInstance().setSrc(FolderListPresenter.this.sortButton, R.drawable.icon_folder_sort_time);
                    NotesUtil.setFolderListSort("NAME");
                } else {
                    SkinManager.getSharedInstance().setSrc(FolderListPresenter.this.sortButton, R.drawable.icon_folder_sort_name);
                    NotesUtil.setFolderListSort("TIME");
                }
                FolderListPresenter.this.dataObserver.loadCursor();
                FolderListPresenter.this.adapter.notifyDataSetChanged();
                JSONObject jsonData2 = new JSONObject();
                try {
                    jsonData2.put("page", "list page");
                    // Read after the flip, so it reports the new order: 0 for TIME, 1 for NAME.
                    jsonData2.put("button_name", "TIME".equals(NotesUtil.getDefaultFolderListSort()) ? 0 : 1);
                    jsonData = jsonData2;
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonData = jsonData2;
                }
                AppLogHelper.reportEvent("Folderfear_click", jsonData);
            }
        });
        // A subclass whose isEditable returns false hides the edit button, and enterEditMode
        // refuses in that case too.
        if (this.leftButton != null) {
            if (isEditable()) {
                this.leftButton.setVisibility(View.VISIBLE);
            } else {
                this.leftButton.setVisibility(View.GONE);
            }
        }
        setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderListPresenter.this.toggleEditMode();
            }
        });
        setBottomActionBarVisible(true);
        // The adapter must exist before refreshButtons runs, because refreshButtons calls
        // notifyDataSetChanged on it.
        this.adapter = new FolderAdapter(this.context);
        setAdapter(this.adapter);
        refreshButtons();
    }

    protected boolean isEditable() {
        return true;
    }

    /**
     * Does nothing when editing is disabled or already on; otherwise refreshButtons relabels the
     * buttons and rebinds the rows so the checkboxes appear.
     */
    private void enterEditMode() {
        if (!isEditable()) {
            return;
        }
        if (this.inEditMode) {
            return;
        }
        this.inEditMode = true;
        refreshButtons();
    }

    private void exitEditMode() {
        if (!this.inEditMode) {
            return;
        }
        this.inEditMode = false;
        refreshButtons();
    }

    private void toggleEditMode() {
        if (this.inEditMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * Outside edit mode the right button stays enabled; in edit mode it is enabled only while at
     * least one folder is checked, e.g. unchecking the last one disables the delete button.
     */
    public void setFolderSelected(FolderItem folder, boolean selected) {
        if (selected) {
            this.selectedFolders.put(folder.getId(), folder);
        } else {
            this.selectedFolders.remove(folder.getId());
        }
        this.rightButton.setEnabled(!this.inEditMode || this.selectedFolders.size() > 0);
    }

    public boolean isInEditMode() {
        return this.inEditMode;
    }

    /**
     * The relabeling needs both bottom buttons, but the rows are rebound either way so they match
     * the current mode.
     */
    private void refreshButtons() {
        if (this.leftButton != null && this.rightButton != null) {
            this.leftButton.setText(this.inEditMode ? R.string.cancel : R.string.folder_action_edit);
            this.rightButton.setText(this.inEditMode ? R.string.delete : R.string.folder_action_create);
            SkinManager.getSharedInstance().setBackground(this.rightButton, this.inEditMode ? R.drawable.folder_delete_buttn_background : R.drawable.folder_bottom_button_selector);
            SkinManager.getSharedInstance().setTextColor(this.rightButton, this.inEditMode ? R.color.folder_delete_button_color_selector : R.color.title_bar_button_text);
            int padding = (int) this.context.getResources().getDimension(R.dimen.popup_window_button_padding);
            this.rightButton.setPadding(padding, 0, padding, 0);
            this.rightButton.setEnabled(!this.inEditMode || this.selectedFolders.size() > 0);
            this.sortButton.setVisibility(this.inEditMode ? View.GONE : View.VISIBLE);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Copies the values in ascending id order, the order SparseArray keeps its keys; because it is
     * a new list, a later clearSelection does not empty it.
     */
    private ArrayList<FolderItem> getSelectedFolders() {
        ArrayList<FolderItem> result = new ArrayList<>();
        for (int i = 0; i < this.selectedFolders.size(); i++) {
            result.add(this.selectedFolders.valueAt(i));
        }
        return result;
    }

    /**
     * Leaves edit mode first and then empties the selection, so the next opening starts in
     * browsing mode with nothing checked.
     */
    private void clearSelection() {
        exitEditMode();
        this.selectedFolders.clear();
    }

    /**
     * In edit mode the right button confirms with the checked folders; otherwise it reports
     * onCancelled. Either way the popup then dismisses, which clears the selection after the
     * listener already has its copy.
     */
    public void setActionListener(final FolderActionListener actionListener) {
        setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FolderListPresenter.this.isInEditMode()) {
                    actionListener.onConfirmed(FolderListPresenter.this.getSelectedFolders());
                } else {
                    actionListener.onCancelled();
                }
                FolderListPresenter.this.dismiss();
            }
        });
    }

    public void setResultListener(FolderListListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setCurrentFolderType(int type) {
        this.currentFolderType = type;
    }

    public void setItemDeleteListener(FolderClickListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    public void setDataObserver(BaseDialogPresenter dataObserver) {
        this.dataObserver = dataObserver;
    }

    /**
     * Ids below 0 are skipped. Ids below 100 are inserted at the front, which reverses their
     * cursor order until the adapter sorts them, e.g. cursor ids 1, 3 with no notes, 100, and 2
     * with notes give [2, 1, 100].
     */
    public void loadFolders(Cursor c) {
        boolean hasFolder = false;
        ArrayList<FolderItem> folders = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                FolderItem f = FolderItem.fromCursor(c);
                int type = f.getId();
                // Folders 2, 3 and 4 are only listed when they hold notes
                if (type >= 0) {
                    if (f.getNoteCount() > 0) {
                        if (f.getId() < 100) {
                            folders.add(0, f);
                        } else {
                            folders.add(f);
                            // Only folders with ids of 100 or more set this, since only they get a
                            // checkbox in edit mode.
                            hasFolder = true;
                        }
                    } else if (type != 2 && type != 3 && type != 4) {
                        if (f.getId() < 100) {
                            folders.add(0, f);
                        } else {
                            folders.add(f);
                            hasFolder = true;
                        }
                    }
                }
            } while (c.moveToNext());
        }
        // Without such a folder there is nothing to edit, so the edit button is disabled.
        if (this.leftButton != null) {
            if (!hasFolder) {
                this.leftButton.setEnabled(false);
            } else {
                this.leftButton.setEnabled(true);
            }
        }
        if (this.resultListener != null) {
            // The listener gets the filtered list before the adapter sorts its own copy.
            this.resultListener.onFoldersChanged(folders);
        }
        this.adapter.setFolders(folders);
        // Runs after setFolders so the height uses the new row count.
        updateListHeight();
    }

    @Override
    public void dismiss() {
        // Scrolls back to the top, dismisses, and then resets edit mode and the selection.
        if (this.mListView != null) {
            this.mListView.scrollTo(0, 0);
        }
        super.dismiss();
        clearSelection();
    }

    @Override
    public int getPopupWindowWidth() {
        // The popup spans the full display width.
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        return p.x;
    }

    public void setOnListItemClickListener(final AdapterView.OnItemClickListener itemClickListener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode, a tap on a row with a visible checkbox toggles it, which updates
                // the selection through the check listener; the caller's listener runs after that.
                if (view != null && FolderListPresenter.this.isInEditMode()) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null && holder.checkBox.getVisibility() == View.VISIBLE) {
                        boolean currentChecked = holder.checkBox.isChecked();
                        holder.checkBox.setChecked(!currentChecked);
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                // Outside edit mode a row tap ends by dismissing the popup.
                if (!FolderListPresenter.this.isInEditMode()) {
                    FolderListPresenter.this.dismiss();
                }
            }
        });
    }
}

/*
 * Supplies the rows of the folder list. It keeps an ordered copy of the folders, the folders
 * ticked in edit mode, and the type of the currently shown folder. setFolders sorts and reorders
 * the data, and the edit-mode methods toggle a flag and clear ticks. Each change calls
 * notifyDataSetChanged so that getView rebinds. getView reuses row views through a view holder.
 * Folders with ids 1 to 4 get fixed icons and localized names, while every other folder shows its
 * own title and, in edit mode, its delete button and check box.
 */
package com.mitara.notes.folder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitara.notes.ColorRes;
import com.mitara.notes.DrawableRes;
import com.mitara.notes.IdRes;
import com.mitara.notes.LayoutRes;
import com.mitara.notes.StringRes;
import com.mitara.notes.utils.NotesLog;

import java.util.ArrayList;
import java.util.Collections;

public class FolderAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    private ArrayList<Folder> folders = new ArrayList<Folder>();

    /**
     * Holds the folders ticked in edit mode. Callers get the live list, not a copy, and
     * exitEditMode and clearSelection empty it.
     */
    ArrayList<Folder> selectedFolders = new ArrayList<Folder>();

    private boolean editMode = false;

    /**
     * Holds the id of the folder marked as current; it stays -1 until setFolders is called.
     */
    private int folderType = -1;

    /**
     * Set directly by FolderPopupWindow.
     */
    public FolderClickListener folderClickListener;

    private DisplayMetrics displayMetrics;

    FolderActionListener actionListener;

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public FolderAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    public final Folder getFolder(int location) {
        return folders.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setFolders reorders the list.
        return position;
    }

    public final void setFolders(ArrayList<Folder> items, int type) {
        folderType = type;
        // Type 0 is treated as folder id 1, so the current-folder marker in getView lands on that
        // folder.
        if (folderType == 0) {
            folderType = 1;
        }
        folders.clear();
        folders.addAll(items);

        Collections.sort(folders, new FolderComparator(this));

        // Note: move folders of sort group 1 to the front
        ArrayList<Folder> sortedFolder = new ArrayList<Folder>();
        // Walking from the end keeps the indices not yet visited valid as matches are removed. The
        // moved folders come out in reverse of the comparator order; for example, sorted [A(group
        // 1), B, C(group 1)] becomes [C, A, B].
        for (int i = folders.size(); i>0; i--) {
            Folder folder = folders.get(i-1);
            if (folder.getSortGroup() == 1) {
                folders.remove(folder);
                sortedFolder.add(folder);
            }
        }
        folders.addAll(0, sortedFolder);

        NotesLog.log("---------------------sorted folders start-------------------------------");
        for (int i = 0; i < folders.size(); i++) {
            Folder folder = folders.get(i);
            NotesLog.log("sorted folders: " + i + " [pos:" + folder.getPosition() + ", id:"
                    + folder.getId() + ", title:" + folder.getTitle() + "]");
        }
        NotesLog.log("---------------------sorted folders end-------------------------------");
        notifyDataSetChanged();
    }

    public final void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public final void exitEditMode() {
        editMode = false;
        // Only the selected folders are unchecked here, whereas clearSelection unchecks every
        // folder.
        for (Folder f : selectedFolders) {
            f.setChecked(false);
        }
        selectedFolders.clear();
        notifyDataSetChanged();
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public final ArrayList<Folder> getSelectedFolders() {
        return selectedFolders;
    }

    public final void clearSelection() {
        selectedFolders.clear();
        for (Folder f : folders) {
            f.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public final void setActionListener(FolderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Folder folder = folders.get(position);
        FolderViewHolder holder;
        if (convertView == null) {// convertView server as the item's view cash.
            convertView = inflater.inflate(LayoutRes.folder_item, null);
            holder = new FolderViewHolder();
            holder.icon = (ImageView)convertView.findViewById(IdRes.folderIcon);
            holder.title = (TextView)convertView.findViewById(IdRes.folderNameText);
            holder.noteCount = (TextView)convertView.findViewById(IdRes.noteSize);
            holder.deleteButton = (ImageButton)convertView.findViewById(IdRes.folderDeleteButton);
            holder.checkBox = (CheckBox)convertView.findViewById(IdRes.folderSelectedCheckBox);
            holder.currentFolderIcon = (ImageView)convertView.findViewById(IdRes.currentFolderIcon);
            holder.rowView = (View)convertView.findViewById(IdRes.folder_row_item);
            int holdPadding = 440;
            int rightPadding = 80 + 20;
            // The title width cap is the screen width less a fixed 540 px allowance. For example,
            // a 1080 px screen leaves 540 px for the name.
            holder.title.setMaxWidth(displayMetrics.widthPixels - holdPadding - rightPadding);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder)convertView.getTag();
        }

        // Listeners are rebuilt on every bind because a recycled row may have shown a different
        // folder before.
        holder.deleteButton.setOnClickListener(new FolderDeleteClickListener(this, folder));
        holder.checkBox.setOnClickListener(new FolderCheckListener(this, folder));
        holder.rowView.setOnClickListener(new FolderRowClickListener(this, holder));

        String text = "";
        holder.noteCount.setText(String.valueOf(folder.getNoteCount()));
        // Ids 1, 3, 2 and 4 get a fixed icon (the _h variant in edit mode) and a localized name
        // instead of the stored title. These rows never show the delete button or check box.
        if (folder.getId() == 1) {
            holder.icon.setImageResource(editMode ? DrawableRes.local_note_list_h : DrawableRes.local_note_list);
            text = context.getString(StringRes.all_notes_folder_display_name);
            updateItemColors(convertView, holder);
            updateItemControls(holder);
        } else if (folder.getId() == 3) {
            holder.icon.setImageResource(editMode ? DrawableRes.local_record_list_h : DrawableRes.local_record_list);
            text = context.getString(StringRes.recording_folder_display_name);
            updateItemColors(convertView, holder);
            updateItemControls(holder);
        } else if (folder.getId() == 2) {
            holder.icon.setImageResource(editMode ? DrawableRes.yx_note_list_h : DrawableRes.yx_note_list);
            text = context.getString(StringRes.folder_yx_note_presented_title);
            updateItemColors(convertView, holder);
            updateItemControls(holder);
        } else if (folder.getId() == 4) {
            holder.icon.setImageResource(editMode ? DrawableRes.recycle_bin_list_h : DrawableRes.recycle_bin_list);
            text = context.getString(StringRes.folder_trash_presented_title);
            updateItemColors(convertView, holder);
            updateItemControls(holder);
        } else {
            // Other folders set every color, background, enabled flag and visibility explicitly,
            // so no state carries over from a recycled row of a fixed folder.
            holder.icon.setImageResource(DrawableRes.folder_item_icon_selector);
            holder.title.setTextColor(context.getResources().getColor(ColorRes.folder_item_title));
            holder.noteCount.setTextColor(context.getResources().getColor(ColorRes.folder_item_text));
            convertView.setBackgroundResource(DrawableRes.cover_selector);
            text = folder.getTitle();
            holder.title.setEnabled(true);
            holder.noteCount.setEnabled(true);
            // In edit mode the delete button, check box and row area appear. The folder icon is
            // made invisible but keeps its space.
            holder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.icon.setVisibility(!editMode ? View.VISIBLE : View.INVISIBLE);
            holder.rowView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(folder.isChecked());
        }
        holder.title.setText(text);
        // The marker is reset first because a recycled row may still show it. It is then shown
        // only outside edit mode, on the row whose id equals the current type.
        holder.currentFolderIcon.setVisibility(View.GONE);
        if (folderType == folder.getId() && !editMode) {
            holder.currentFolderIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private void updateItemColors(View convertView, FolderViewHolder holder) {
        // In edit mode the fixed folders' text uses new_folder_color, and the background is
        // transparent instead of cover_selector.
        holder.title.setTextColor(editMode ? context.getResources().getColor(ColorRes.new_folder_color) : context.getResources().getColor(ColorRes.folder_item_title));
        holder.noteCount.setTextColor(editMode ? context.getResources().getColor(ColorRes.new_folder_color) : context.getResources().getColor(ColorRes.folder_item_text));
        convertView.setBackgroundResource(editMode ? android.R.color.transparent : DrawableRes.cover_selector);
    }

    private void updateItemControls(FolderViewHolder holder) {
        holder.deleteButton.setVisibility(View.INVISIBLE);
        // Fixed folders are disabled in edit mode. Their check box is unchecked so a recycled row
        // carries no tick.
        holder.title.setEnabled(!editMode);
        holder.noteCount.setEnabled(!editMode);
        holder.checkBox.setVisibility(View.GONE);
        holder.rowView.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(false);
    }
}

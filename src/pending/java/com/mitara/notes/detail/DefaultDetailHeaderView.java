/*
 * Shows the header bar of a note's detail screen: folder name button, favorite checkbox,
 * last-modified time, format-mode icon, a count and an optional AI report button. The base class
 * calls bindNote with bindFull true when a note is set and false on change notifications. bindNote
 * compares the note against a cached NoteState snapshot and updates only the widgets whose values
 * differ. The folder name is loaded asynchronously, then styled by folder type. Clicks and
 * favorite toggles go to headerBarListener as numeric button codes, and onFinishInflate must have
 * run before any bind because it looks up every child view.
 */
package com.mitara.notes.detail;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.utils.NotesUtil;

import org.jetbrains.annotations.NotNull;

import unnamed.NotesData;

public class DefaultDetailHeaderView extends DetailHeaderView implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private TextView countText;
    private ImageView formatModeIcon;
    private TextView modifyTimeText;
    private CheckBox favCheckBox;

    private View formatModeArea;
    private TextView folderNameText;
    private ImageButton formatModeButton;
    private ImageButton aiReportButton;

    /**
     * Snapshot of the values last pushed to the widgets; it stays null until the first bind, so
     * that bind updates every widget.
     */
    private NoteState lastState;

    /**
     * Folder fields start at -1 so a fresh snapshot differs from any real folder id and type.
     */
    private static class NoteState {
        int folderId = -1;
        int folderType = -1;
        boolean favorite;
        long modifyTime;//last update time
        int formatMode;

        /**
         * Copies the previous snapshot so fields that are not refreshed keep their old values; a
         * null source leaves the defaults.
         */
        NoteState(NoteState that) {
            if(that == null)
                return;
            this.folderId = that.folderId;
            this.folderType = that.folderType;
            this.favorite = that.favorite;
            this.modifyTime = that.modifyTime;
            this.formatMode = that.formatMode;
        }
    }

    public DefaultDetailHeaderView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    protected void bindNote(NotesData note, boolean bindFull){
        if (note == null) {
            return;
        }
        // The old snapshot is kept for comparison while the copy collects new values. If only
        // modifyTime changed, the copy gets the new time and carries over the folder, favorite and
        // format values.
        NoteState oldState = lastState;
        lastState = new NoteState(lastState);

        // The folder name is reloaded when the folder changes or on a full bind, such as
        // setNoteData with a new note.
        if (oldState == null || oldState.folderId != note.getFolderId()
                || oldState.folderType != note.getFolderType()
                || bindFull) {
            lastState.folderId = note.getFolderId();
            lastState.folderType = note.getFolderType();
            loadFolderName(lastState.folderId,lastState.folderType);
        }

        // Favorite is not forced by bindFull. Because setChecked notifies the
        // OnCheckedChangeListener when the state changes, binding can reach onCheckedChanged and
        // the header listener.
        if (oldState == null || oldState.favorite != note.isFavorite()) {
            lastState.favorite = note.isFavorite();
            favCheckBox.setChecked(note.isFavorite());
        }

        // Recomputed on every bind; INVISIBLE keeps the checkbox's layout space, so the other
        // widgets don't shift.
        if (NotesUtil.isRecycleBinNote(note.getFolderType())) {
            favCheckBox.setVisibility(INVISIBLE);
        } else {
            favCheckBox.setVisibility(VISIBLE);
        }

        if (oldState == null || oldState.modifyTime != note.getModifyTime()
                || bindFull) {
            lastState.modifyTime = note.getModifyTime();
            setModifyTime(NotesUtil.buildNoteTime(note.getModifyTime()));
        }

        // Format mode is not forced by bindFull; it is applied only on the first bind or when the
        // value changes.
        if (oldState == null || oldState.formatMode != note.getFormatMode()) {
            lastState.formatMode = note.getFormatMode();
            setFormatMode(note.getFormatMode());
        }
    }

    /**
     * Queries the folder row by id; if there is no row, the label falls back to the all-notes
     * string before the folder type is considered.
     */
    private void loadFolderName (int folderId, int folderType) {
        final Context context = this.getContext();
        new NoteDataManager(context).queryNoteAsync(folderId, new NotesDataManager.QueryCallback() {
            @Override
            public boolean onQueried(Cursor folderCursor) {
                String folderName = null;
                if (folderCursor != null && folderCursor.moveToFirst()) {
                    int folderTitleColumnIndex = folderCursor.getColumnIndex("title");
                    folderName = folderCursor.getString(folderTitleColumnIndex);
                }else{
                    folderName = context.getString(R.string.folder_all_notes);
                }
                TextView folderNameView = folderNameText;
                // Read before any background is set, because setting a drawable background can
                // replace the view's padding with the drawable's own.
                int paddingTop = folderNameView.getPaddingTop();

                // Clickable and normal color are reset on every load, so a view that last showed a
                // recycle-bin note is restored; the recycle-bin case below overrides them again.
                folderNameView.setClickable(true);
                // In dark mode, colors and backgrounds go through SkinManager; in light mode, they
                // are set on the view directly.
                if (NotesUtil.isDarkMode()){
                    SkinManager.getSharedInstance().setTextColor(folderNameView, R.color.font_folder);
                }else {
                    folderNameView.setTextColor(context.getResources().getColor(R.color.font_folder));
                }

                switch (folderType) {
                    case 3: // recycle bin
                        if (NotesUtil.isDarkMode()){
                            SkinManager.getSharedInstance().setTextColor(folderNameView, R.color.recycle_detail_folder_name);
                            SkinManager.getSharedInstance().setBackground(folderNameView, R.drawable.detail_delete_folder_btn_disable);
                        }else {
                            folderNameView.setBackgroundResource(R.drawable.detail_delete_folder_btn_disable);
                            folderNameView.setTextColor(context.getResources().getColor(R.color.recycle_detail_folder_name));
                        }
                        // Not clickable, so no folder_move click reaches onClick for recycle-bin
                        // notes; the label replaces whatever title the query returned.
                        folderNameView.setClickable(false);
                        folderName = context.getString(R.string.folder_recycle_bin);
                        break;
                    default:
                        // Preset folders always show the all-notes label and button style; other
                        // folders keep their queried title.
                        if (NotesUtil.isPresetFolder(folderId)) {
                            if (NotesUtil.isDarkMode()){
                                SkinManager.getSharedInstance().setBackground(folderNameView, R.drawable.detail_all_folder_btn);
                            }else{
                                folderNameView.setBackgroundResource(R.drawable.detail_all_folder_btn);
                            }
                            folderName = context.getString(R.string.folder_all_notes);
                        } else {
                            if (NotesUtil.isDarkMode()){
                                SkinManager.getSharedInstance().setBackground(folderNameView, R.drawable.detail_other_folder_btn);
                            }else{
                                folderNameView.setBackgroundResource(R.drawable.detail_other_folder_btn);
                            }
                        }
                        break;
                }
                // keep the original top padding after the background change
                folderNameView.setPadding(folderNameView.getPaddingLeft(), paddingTop,
                        folderNameView.getPaddingRight(), folderNameView.getPaddingBottom());
                // A null or empty title leaves the previously shown text in place.
                if (!TextUtils.isEmpty(folderName))
                    folderNameView.setText(folderName);
                return false;
            }
        });
    }

    // 0: plain, 1: rich text, 2: markdown
    private void setFormatMode(int formatMode) {
        // Any value other than 0, 1 or 2 leaves the icon as it was.
        switch (formatMode) {
            case 0:
                formatModeIcon.setVisibility(View.GONE);
                break;
            case 2:
                formatModeIcon.setVisibility(View.VISIBLE);
                SkinManager.getSharedInstance().setBackground(formatModeIcon, R.drawable.icon_detail_mode_md);
                break;
            case 1:
                formatModeIcon.setVisibility(View.VISIBLE);
                SkinManager.getSharedInstance().setBackground(formatModeIcon, R.drawable.icon_detail_mode_rtf);
                break;
        }
    }

    private void setModifyTime(String modifyTime) {
        // Skips setText when the formatted string is unchanged, as it often is on partial rebinds.
        if (!TextUtils.equals(modifyTime,modifyTimeText.getText())) {
            modifyTimeText.setText(modifyTime);
        }
    }

    /**
     * aiReportButton is null when the inflated layout has no ai_report view, so both AI methods do
     * nothing then.
     */
    public void setAiReportVisible(boolean visible) {
        if (aiReportButton != null) {
            if (visible) {
                aiReportButton.setVisibility(View.VISIBLE);
            } else {
                aiReportButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no listener, events are dropped, including checkbox changes triggered by bindNote.
        if(headerBarListener == null)
            return;

        if (buttonView.getId() == R.id.checkbox_fav) {
            // 1: favorite button
            headerBarListener.onCheckedChanged(1, favCheckBox, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        if(headerBarListener == null)
            return;

        int id = v.getId();
        // Both the format-mode area and its button map to code 2 and always pass formatModeButton,
        // whichever was tapped.
        if (id == R.id.folder_move) {
            // 0: folder move button
            headerBarListener.onClick(0, folderNameText);
        } else if (id == R.id.format_mode_area || id == R.id.format_mode) {
            // 2: format mode button
            headerBarListener.onClick(2, formatModeButton);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The checkbox, folder and format-mode views are dereferenced right away to register
        // listeners, so the layout must contain those ids.
        formatModeArea = findViewById(R.id.format_mode_area);
        countText = (TextView)findViewById(R.id.textview_count);
        formatModeIcon = (ImageView)findViewById(R.id.format_mode_status);
        modifyTimeText = (TextView)findViewById(R.id.textview_ago);
        favCheckBox = (CheckBox)findViewById(R.id.checkbox_fav);
        folderNameText = (TextView) findViewById(R.id.folder_move);
        formatModeButton = (ImageButton) findViewById(R.id.format_mode);
        aiReportButton = (ImageButton) findViewById(R.id.ai_report);
        favCheckBox.setOnCheckedChangeListener(this);
        folderNameText.setOnClickListener(this);
        formatModeButton.setOnClickListener(this);
        formatModeArea.setOnClickListener(this);
    }

    @Override
    public void setCountText(int checkCount) {
        countText.setText(String.valueOf(checkCount));
    }

    /**
     * Attached directly to the button, so AI report clicks bypass headerBarListener and its
     * numeric codes.
     */
    public void setOnAiReportClicked(@NotNull OnClickListener clickListener) {
        if (aiReportButton != null) {
            aiReportButton.setOnClickListener(clickListener);
        }
    }
}

/*
 * Title bar that inflates a fixed layout of buttons and a title, and maps each ButtonID from
 * IActionBar to one of those views. The constructor looks up every view, hides each ID in
 * ALL_BUTTONS through the inherited setBtnVisibleInternal, and picks the sort icon from the stored
 * default order. Callers then turn on only the buttons each screen needs. Later access goes
 * through findBtnById, performBtnClick and setBtnRedDotVisible.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class DefaultNotesTitleBar extends IActionBar {
    /**
     * Red-dot badges that only setBtnRedDotVisible toggles, for SETTINGS and RAG.
     */
    private final View mSettingRedDot;
    private final View mRagRedDot;

    private final TextView mTitleTextView;

    private final NotesButton mBackCancelButton;
    private final NotesButton mUndoButton;
    private String mBlindBackListText;
    private final NotesButton mRedoButton;
    private final NotesButton mCreateNoteButton;
    private final NotesButton mEditDoneButton;
    private final NotesButton mInsertImageButton;
    /**
     * Settings is a RelativeLayout, not a NotesButton, so findBtnById returns it as a plain View.
     */
    private final RelativeLayout mSettingButton;
    private final NotesButton mNoteListSort;
    private final NotesButton mRestoreNoteButton;
    private final NotesButton mFullDeleteButton;
    private final NotesButton mShareButton;
    private final NotesButton mDeleteNoteButton;
    private final NotesButton mDeleteAll;
    private final NotesButton mAIButton;
    private final View mRAGButton;

    public DefaultNotesTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout and returns this bar, so each
        // lookup below searches its children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.notes_titlebar, this);
        mBackCancelButton = inflate.findViewById(R.id.back_button);
        mUndoButton = inflate.findViewById(R.id.undo_button);
        mRedoButton = inflate.findViewById(R.id.redo_button);
        mCreateNoteButton = inflate.findViewById(R.id.new_note_button);
        mNoteListSort = inflate.findViewById(R.id.note_list_sort);
        mSettingButton = inflate.findViewById(R.id.settings_button);
        mSettingRedDot = inflate.findViewById(R.id.ic_red_dot);
        mRagRedDot =  inflate.findViewById(R.id.ic_rag_red_dot);
        mTitleTextView = inflate.findViewById(R.id.app_title);
        mDeleteAll = inflate.findViewById(R.id.clear_folder_button);
        mInsertImageButton = inflate.findViewById(R.id.insert_image_button);
        mEditDoneButton = inflate.findViewById(R.id.edit_done_button);
        mRestoreNoteButton = inflate.findViewById(R.id.restore_note_button);
        mFullDeleteButton = inflate.findViewById(R.id.delete_complete_button);
        mShareButton = inflate.findViewById(R.id.share_button);
        mDeleteNoteButton = inflate.findViewById(R.id.delete_note_button);
        mAIButton = inflate.findViewById(R.id.ai_button);
        mRAGButton = inflate.findViewById(R.id.rag_button);
        mBlindBackListText = context.getResources().getString(R.string.blind_back_list_text);

        for (ButtonID id : ALL_BUTTONS) {
            setBtnVisibleInternal(id, false, null);
        }
        // A stored "DESC" order shows the up icon; any other value, including null, shows the down
        // icon.
        if ("DESC".equals(NotesUtil.getDefaultNoteListSort())) {
            mNoteListSort.setImageResource(R.drawable.btn_sort_up);
        } else {
            mNoteListSort.setImageResource(R.drawable.btn_sort_down);
        }
    }

    @Override
    public void animateDeleteNote() {
        // The new resource must produce an AnimationDrawable, because the image view's drawable is
        // cast to that type before start runs its frames.
        mDeleteNoteButton.setImageResource(R.drawable.del_btn_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable)mDeleteNoteButton.getImageView().getDrawable();
        animationDrawable.start();
    }

    @Override
    public View findBtnById(ButtonID id) {
        View v = null;
        switch (id) {
            case BACK:
                v = mBackCancelButton;
                break;
            case SETTINGS:
                v = mSettingButton;
                break;
            case DELETE_NOTE:
                v = mDeleteNoteButton;
                break;
            case NEW_NOTE:
                v = mCreateNoteButton;
                break;
            case NOTE_LIST_SORT:
                v = mNoteListSort;
                break;
            case EDIT_DONE:
                v = mEditDoneButton;
                break;
            case INSERT_IMAGE:
                v = mInsertImageButton;
                break;
            case RESTORE_NOTE:
                v = mRestoreNoteButton;
                break;
            case FULL_DELETE_NOTE:
                v = mFullDeleteButton;
                break;
            case SHARE:
                v = mShareButton;
                break;
            case CLEAR_FOLDER:
                v = mDeleteAll;
                break;
            case TITLE:
                v = mTitleTextView;
                break;
            case AI:
                v = mAIButton;
                break;
            case RAG:
                v = mRAGButton;
                break;
            case REDO:
                v = mRedoButton;
                break;
            case UNDO:
                v = mUndoButton;
                break;
            default:
                break;
        }
        return v;
    }

    @Override
    public void performBtnClick(ButtonID btnId) {
        switch (btnId) {
            case BACK:
                if (mBackCancelButton != null) mBackCancelButton.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void setBtnRedDotVisible(ButtonID btnId, int visibility) {
        // Other IDs leave both dots unchanged; visibility takes a View constant such as VISIBLE or
        // GONE.
        if (btnId == ButtonID.SETTINGS) {
            mSettingRedDot.setVisibility(visibility);
        } else if (btnId == ButtonID.RAG) {
            mRagRedDot.setVisibility(visibility);
        }
    }
}

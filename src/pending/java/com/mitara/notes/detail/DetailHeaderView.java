/*
 * Base header bar that tracks the currently shown NotesData and rebinds when it changes.
 * setNoteData moves the listener registration to the new note and asks the subclass for a full
 * bind. onNoteChanged posts a partial rebind to the view's message queue.
 */
package com.mitara.notes.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.NotesData;

public abstract class DetailHeaderView extends RelativeLayout implements
        HeaderBarListener,
        NotesData.OnNoteChangedListener {

    private NotesData noteData;

    /**
     * Protected so subclasses can forward their button events; it stays null until
     * setOnHeaderBarButtonClickListener is called.
     */
    protected HeaderBarButtonListener headerBarListener;

    public DetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNoteChanged(final NotesData notedata) {
        post(new Runnable() {
            @Override
            public void run() {
                // The posted run can happen after setNoteData has switched notes, so notifications
                // from a note that is no longer current are ignored.
                if(noteData == notedata)
                    refreshNote(notedata);
            }
        });
    }

    protected void refreshNote(NotesData noteData) {
        bindNote(noteData, false);
    }

    /**
     * The old note is unregistered first so it can no longer trigger rebinds; passing null only
     * detaches, leaving the widgets showing the last note.
     */
    public void setNoteData(NotesData noteData) {
        if(this.noteData != null){
            this.noteData.removeListener(this);
        }
        this.noteData = noteData;
        if(this.noteData !=null){
            this.noteData.addListener(this);
            bindNote(this.noteData, true);
        }
    }

    public abstract void setCountText(int checkCount);

    @Override
    public void setOnHeaderBarButtonClickListener(HeaderBarButtonListener listener) {
        this.headerBarListener = listener;
    }

    /**
     * @param bindFull if you need to update the view fully.
     */
    protected abstract void bindNote(NotesData noteData,boolean bindFull);
}

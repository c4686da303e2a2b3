/*
 * List view of notes with one inflated header, its own NoteListAdapter and an ImageCache with a
 * placeholder drawable. It starts hidden and keeps scroll offsets for rows past the first within
 * one item height.
 */
package com.mitara.notes.widget;

import com.mitara.notes.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.ImageCache;

public class DetailNoteBackView extends ListView {
    private NoteListAdapter noteAdapter;
    ImageCache imageCache;

    public DetailNoteBackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View header = LayoutInflater.from(context).inflate(R.layout.detail_note_back_header, this, false);
        addHeaderView(header);

        noteAdapter = new NoteListAdapter(this, getContext(), R.layout.detail_note_back_item);
        setAdapter(noteAdapter);
        setDividerHeight(0);
        setVisibility(GONE);
        imageCache = new ImageCache(getResources(), R.drawable.note_pic_placeholder);
    }

    int mHeaderOffset;

    public final void setHeaderOffset(int headerOffset) {
        mHeaderOffset = headerOffset;
        // The stored offset is the given value plus 20, and the adapter is notified so the rows
        // are redrawn with it.
        mHeaderOffset += 20;
        noteAdapter.notifyDataSetChanged();
   }

    @Override
    public void setSelectionFromTop(int position, int offset) {

        // except for the first position, keep the offset within one item height
        if (position != 0) {
            // Example: item height 100 and offset 250 give 50; Java's remainder keeps the sign, so
            // -250 gives -50.
            offset = offset % NotesUtil.getItemHeight();
        }

        super.setSelectionFromTop(position, offset);
   }

}

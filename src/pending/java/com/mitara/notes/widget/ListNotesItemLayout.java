/*
 * Row of the notes list that shows one note's title, times, call details, private label, favorite
 * state and attachment marker. onFinishInflate finds every child view, so binding works only once
 * inflation is done. bindCursor and bindNote store the note and the search keyword, and both end
 * in updateViews, which resets each child from the note so a recycled row keeps nothing of its
 * previous note. showEditMode and hideEditMode toggle edit mode, touches report the bound note to
 * a NoteClickListener, and click listeners go to child views rather than to the row.
 */
package com.mitara.notes.widget;

import com.mitara.notes.R;
import android.content.Context;
import android.database.Cursor;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.notes.NoteClickListener;
import unnamed.NotesData;
import com.mitara.notes.data.SelectionManager;
import com.mitara.notes.hslv.NotesListView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.utils.TextHighlighter;

/**
 * One row of the notes list, bound either from a cursor or from a NotesData.
 */
public class ListNotesItemLayout extends RelativeLayout {
    private NotesData note;
    private TextView timeView;
    private TextView titleView;
    private LinearLayout recycleBinLayout;
    private LinearLayout contentLayout;
    private LinearLayout textLayout;
    private TextView callInfoView;
    private ImageView favoriteIcon;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView itemBackground;
    private ImageView privateIcon;
    private ImageView attachIcon;
    private RelativeLayout selectionOverlay;
    private TextView privateLabel;
    private TextView agoView;
    private NoteClickListener touchListener;
    /**
     * Search keyword from the last bind; a null or empty value turns highlighting off.
     */
    private String keyword;
    private Context context;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = (LinearLayout)findViewById(R.id.item_content);
        textLayout = (LinearLayout)findViewById(R.id.item_text_layout);
        timeView = (TextView)findViewById(R.id.item_time);
        titleView = (TextView)findViewById(R.id.item_title);
        // The click target field is declared further down but filled here with the others.
        clickTarget = findViewById(R.id.item_click_target);
        recycleBinLayout = (LinearLayout)findViewById(R.id.item_recycle_bin_layout);
        leftIcon = (ImageView)findViewById(R.id.item_left_icon);
        rightIcon = (ImageView)findViewById(R.id.item_right_icon);
        agoView = (TextView)findViewById(R.id.item_ago);
        favoriteIcon = (ImageView)findViewById(R.id.item_favorite);
        itemBackground = (ImageView)findViewById(R.id.item_background);
        privateIcon = (ImageView)findViewById(R.id.item_private_icon);
        privateLabel = (TextView)findViewById(R.id.item_private_label);
        callInfoView = (TextView)findViewById(R.id.item_call_info);
        attachIcon = (ImageView)findViewById(R.id.item_attach_icon);
        selectionOverlay = (RelativeLayout)findViewById(R.id.item_selection_overlay);
    }

    public ListNotesItemLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public final void bindCursor(Cursor data, String keyword) {
        this.keyword = keyword;
        if (note == null) {
            // A NotesData is created on the first bind only and updated in place after that, so its
            // identity stays with the view.
            note = new NotesData(data);
        } else {
            note.updateFrom(data);
        }
        updateViews(note);
    }

    /**
     * Replaces any note built from a cursor with the caller's object, so a later bindCursor
     * updates that same object in place.
     */
    public final void bindNote(NotesData data, String keyword) {
        this.keyword = keyword;
        note = data;
        updateViews(note);
    }

    View clickTarget;

    public final void setNoteClickListener(NoteClickListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The listener is told about ACTION_DOWN only when one has been set.
            if (touchListener != null) {
                touchListener.onNoteTouched(note);
            }
        }
        // Reporting ACTION_DOWN does not consume the event; the base class still decides the
        // result.
        return super.onTouchEvent(ev);
    }

    // the ellipsis is looked up on the last line of the title
    private static final int CLIP_ELLIPSIS_COUNT = 1;

    /**
     * Every view is set in both branches of each choice, because the row may be rebound with a
     * different note.
     */
    private void updateViews(NotesData data) {
        final CharSequence title = data.title == null ? "" : NotesUtil.trim(data.title);
        if (!TextUtils.isEmpty(keyword)) {
            int reservedLineCount = CLIP_ELLIPSIS_COUNT;
            int clipEllipsis = -1;
            // This layout belongs to the title set by the previous bind, or is null before the
            // first layout pass, so the ellipsis position comes from that earlier text.
            Layout layout = titleView.getLayout();
            if (layout != null) {
                if (layout.getLineCount() > 0) {
                    final int end = layout.getEllipsisCount(layout.getLineCount() - reservedLineCount);
                    if (end > 0) {
                        // Example: if the last line is cut by an ellipsis starting at offset 12,
                        // clipEllipsis becomes 12; with no ellipsis it stays -1 for the
                        // highlighter.
                        clipEllipsis = layout.getEllipsisStart(layout.getLineCount() - reservedLineCount);
                    }
                }
            }

            SpannableString highLighted = new SpannableString(title);
            TextHighlighter.highlight(highLighted, clipEllipsis, keyword, getContext());
            titleView.setText(highLighted);
        } else {
            titleView.setText(title);
        }

        if (NotesUtil.getCurrentFolderId().getCode() == 3) {
            favoriteIcon.setVisibility(GONE);
        } else {
            favoriteIcon.setVisibility(VISIBLE);
        }
        // Only a value of 1 marks the note as a favorite, and the selected state is set even while
        // the icon is hidden.
        favoriteIcon.setSelected(data.favorite == 1);

        if (NotesListView.shouldHideItemBackground()) {
            itemBackground.setVisibility(INVISIBLE);
        } else {
            itemBackground.setVisibility(VISIBLE);
        }
        // The private icon and label show when the note's id is held by the SelectionManager
        // instance.
        boolean isNotePrivate = SelectionManager.getInstance().contains(Long.valueOf(data.id));
        if (isNotePrivate) {
            privateIcon.setVisibility(VISIBLE);
            privateLabel.setVisibility(VISIBLE);
            String phoneNumber;
            if (!TextUtils.isEmpty(data.labelName)) {
                phoneNumber = getResources().getString(R.string.private_label_format,data.labelName);
            } else {
                // With no label name, the default text is itself put through the same format, so
                // both cases produce the same shape of label.
                phoneNumber = getResources().getString(R.string.private_label_default);
                phoneNumber = getResources().getString(R.string.private_label_format,phoneNumber);
            }
            privateLabel.setText(phoneNumber);
        } else {
            privateIcon.setVisibility(GONE);
            privateLabel.setVisibility(GONE);
        }
        timeView.setText(NotesUtil.buildListTime(data.modifiedTime));
        agoView.setText(NotesUtil.buildAgoText(context,data.modifiedTime) + " ");
        // show call info instead of the time for notes with call records
        if (data.callDate != 0 && (!TextUtils.isEmpty(data.callNumber) || !TextUtils.isEmpty(data.callName))) {
            timeView.setVisibility(GONE);
            agoView.setVisibility(GONE);
            callInfoView.setText(NotesUtil.getCallInfo(data,isNotePrivate));
            callInfoView.setVisibility(VISIBLE);
            // RelativeLayout keeps one anchor per rule, so this addRule replaces a RIGHT_OF anchor
            // left by an earlier bind that used textLayout.
            if (isNotePrivate) {
                callInfoView.setPadding(getResources().getDimensionPixelSize(R.dimen.item_private_padding_left),
                        callInfoView.getPaddingTop(),callInfoView.getPaddingRight(),
                        callInfoView.getPaddingBottom());
                RelativeLayout.LayoutParams layoutParams = (LayoutParams)privateLabel.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF,callInfoView.getId());
                privateLabel.setLayoutParams(layoutParams);
            } else {
                callInfoView.setPadding(getResources().getDimensionPixelSize(R.dimen.item_padding_left),
                        callInfoView.getPaddingTop(),callInfoView.getPaddingRight(),
                        callInfoView.getPaddingBottom());
            }
        } else {
            timeView.setVisibility(VISIBLE);
            agoView.setVisibility(VISIBLE);
            // Private notes get the private left padding and no right padding, and the label is
            // placed to the right of the text block.
            if (isNotePrivate) {
                textLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.item_private_padding_left),
                        textLayout.getPaddingTop(),0,textLayout.getPaddingBottom());
                RelativeLayout.LayoutParams layoutParams = (LayoutParams)privateLabel.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF,textLayout.getId());
                privateLabel.setLayoutParams(layoutParams);
            } else {
                textLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.item_padding_left),
                        textLayout.getPaddingTop(),getResources().getDimensionPixelSize(R.dimen.item_padding_right),
                        textLayout.getPaddingBottom());
            }
            callInfoView.setVisibility(GONE);
        }
        // Without an attachment the title uses the normal right padding; with one it uses a
        // separate attach dimension beside the icon.
        if (TextUtils.isEmpty(data.attachmentPath)) {
            attachIcon.setVisibility(View.GONE);
            titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.title_padding_left), 0,
                    getResources().getDimensionPixelSize(R.dimen.title_padding_right), 0);
        } else {
            attachIcon.setVisibility(View.VISIBLE);
            titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.title_padding_left), 0,
                    getResources().getDimensionPixelSize(R.dimen.title_padding_right_attach), 0);
        }
        // The favorite icon carries the bound note as its tag and shares the click listener set
        // through setOnClickListener, which receives that icon as the clicked view.
        favoriteIcon.setTag(data);
    }

    /**
     * Uses the same selected background as edit mode; hideEditMode puts the normal one back.
     */
    public final void showSelected() {
        itemBackground.setBackgroundResource(R.drawable.item_background_selected);
    }

    /**
     * In the recycle bin folder the recycle-bin controls replace the click target. Each call puts
     * a new LayoutTouchListener on the content, and hideEditMode removes it again.
     */
    public final void showEditMode() {
        selectionOverlay.setVisibility(VISIBLE);
        if (NotesUtil.isRecycleBinFolder()) {
            clickTarget.setVisibility(GONE);
            recycleBinLayout.setVisibility(VISIBLE);
        } else {
            recycleBinLayout.setVisibility(GONE);
            clickTarget.setVisibility(VISIBLE);
        }
        itemBackground.setBackgroundResource(R.drawable.item_background_selected);
        contentLayout.setOnTouchListener(new LayoutTouchListener(this));
    }

    public final NotesData getNote() {
        return note;
    }

    public final void hideEditMode() {
        selectionOverlay.setVisibility(GONE);
        itemBackground.setBackgroundResource(R.drawable.item_background_normal);
        contentLayout.setOnTouchListener(null);
    }

    /**
     * Super is not called, so the row itself gets no click listener. The one listener is shared by
     * four child views and must tell them apart by the view it receives. Calling this before
     * inflation finishes fails, because clickTarget is still null.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickTarget.setOnClickListener(l);
        favoriteIcon.setOnClickListener(l);
        leftIcon.setOnClickListener(l);
        rightIcon.setOnClickListener(l);
    }
}

/*
 * Renders one note row for the phone list and turns taps on its buttons into ItemButtonCallback
 * calls. After inflation, onFinishInflate wires two inner holders to the child views:
 * ItemViewHolder fills in the title, times, call info, conflict marker and checkboxes from a
 * NotesData, and DeleteOperationHolder shows either the delete button or the restore and complete
 * pair. The bound note is kept in noteData, and onClick changes it for the favorite and top
 * toggles before it notifies the listener. setItemCollapsed and slideDeleteButtons change the
 * row's height and position, and reset undoes the height and alpha before the next bind.
 */
package com.mitara.notes.v2.list;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberen.applogdeviceid.AppLogHelper;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.data.ConflictManager;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.ImageCheckbox;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotesData;
import unnamed.NoteSpanUtils;

public class PhoneNoteListItemView extends RelativeLayout implements View.OnClickListener, NoteListItem {
    /**
     * Set by bindNote; onClick reads and changes it, so a tap on favorite or top before the first
     * bind throws NullPointerException.
     */
    private NotesData noteData;
    private ItemButtonCallback buttonListener;
    private DeleteOperationHolder deleteHolder;
    private ItemViewHolder itemHolder;
    private final int highlightColor;

    public PhoneNoteListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteHolder = new DeleteOperationHolder();
        itemHolder = new ItemViewHolder();
        // The highlight color is read once per view; this class never reads this field again.
        highlightColor = context.getResources().getColor(R.color.font_search_match);
    }

    @Override
    public void setItemCollapsed(boolean collapsed) {
        // A height of 0 hides the row while it keeps its slot.
        // reset() later puts the height back to WRAP_CONTENT.
        if (collapsed) {
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Collapsing leaves visibility untouched, yet expanding forces VISIBLE in case
            // something else had hidden the row.
            setVisibility(VISIBLE);
        }
    }

    @Override
    public NotesData getBindNoteData() {
        return noteData;
    }

    @Override
    public View getItemViewLayout() {
        return this;
    }

    @Override
    public void bindNote(NotesData note, String filterKeyword) {
        noteData = note;
        itemHolder.bindNote(note, filterKeyword);
    }

    public void setClipVisible(boolean visible) {
        itemHolder.setClipVisible(visible);
    }

    @Override
    public void slideDeleteButtons(boolean show, Animation.AnimationListener listener) {
        deleteHolder.hide();
        // Hiding the delete layout first makes only the detail layout move during the slide.
        final View detailLayout = itemHolder.detailLayout;
        // With a detail width of 600 px, showing slides from -600 to 0 and hiding slides from the
        // current x to 600, so the row enters from the left and leaves to the right.
        float xFrom = show ? -detailLayout.getWidth() : detailLayout.getX();
        float xTo = show ? 0.0f : detailLayout.getWidth();

        TranslateAnimation translateAnimation = new TranslateAnimation(xFrom, xTo, 0f, 0f);
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setAnimationListener(listener);
        detailLayout.startAnimation(translateAnimation);

        // The delay equals the 200 ms animation, so the scroll offset and delete buttons are
        // cleared only after the slide ends; with zero scroll nothing is scheduled.
        if (detailLayout.getScrollX() != 0) {
            detailLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailLayout.setScrollX(0);

                    setDeleteButtonsLayoutVisible(false);
                }
            }, 200L);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener, taps do nothing at all, and even the favorite checkbox keeps its old
        // state.
        if (buttonListener == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.button_delete) {
            buttonListener.onDeleteClick(this);
        } else if (id == R.id.imageview_fav) {
            // The checkbox and the bound NotesData are updated first, and then the listener
            // receives the new value.
            boolean selected = itemHolder.favCheckbox.isSelected();
            itemHolder.favCheckbox.setSelected(!selected);
            noteData.setFavorite(!selected);
            buttonListener.onFavoriteChanged(this, !selected);
        } else if (id == R.id.list_item_delete_restore) {
            buttonListener.onRestoreClick(this);
        } else if (id == R.id.list_item_delete_complete) {
            buttonListener.onCompleteClick(this);
        } else if (id == R.id.button_on_top) {
            boolean selected = noteData.isTop();
            noteData.setTop(!selected);
            buttonListener.onTopChanged(this, !selected);
            JSONObject json = new JSONObject();
            try {
                json.put("page", "list page");
                // Reports 1 when the note becomes pinned and 0 when it is unpinned, because
                // selected holds the state before the toggle.
                json.put("button_name", selected ? 0 : 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event is reported even if building the JSON failed.
            AppLogHelper.reportEvent("topbutton_click", json);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Both holders look up their children here, so the row must be inflated from XML before
        // any other method touches the holders.
        super.onFinishInflate();
        deleteHolder.bindViews(this);
        itemHolder.bindViews(this);
    }

    @Override
    public void reset() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Params are reapplied only when the height really changed, which spares a layout request
        // on rows that were never collapsed.
        if (lp != null && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
        }
        setAlpha(1f);
    }

    @Override
    public void setDeleteButtonsLayoutVisible(boolean visible) {
        if (visible) {
            // The recycle bin shows restore and complete choices, and other folders show only the
            // delete button.
            if (NotesUtil.isRecycleBinFolder()) {
                deleteHolder.showRestore();
            } else {
                deleteHolder.showComplete();
            }
            itemHolder.updateClipIcon(true, false);
            // Transient state keeps the list from recycling this view while its delete buttons are
            // open; the else branch clears it again.
            setHasTransientState(true);
        } else {
            deleteHolder.hide();
            itemHolder.updateClipIcon(true, true);
            setHasTransientState(false);
        }
    }

    @Override
    public void setOnButtonClickListener(ItemButtonCallback listener) {
        this.buttonListener = listener;
    }

    private class DeleteOperationHolder {
        private RelativeLayout deleteRoot;
        private LinearLayout folderOperation;
        private View deleteButton;

        void hide() {
            // GONE rather than INVISIBLE, so the hidden layout takes no space.
            deleteRoot.setVisibility(GONE);
        }

        void bindViews(View view) {
            deleteRoot = view.findViewById(R.id.delete_operation_root);
            folderOperation = view.findViewById(R.id.item_delete_folder_operation);
            deleteButton = view.findViewById(R.id.button_delete);
            deleteButton.setOnClickListener(PhoneNoteListItemView.this);
            view.findViewById(R.id.list_item_delete_restore)
                    .setOnClickListener(PhoneNoteListItemView.this);
            view.findViewById(R.id.list_item_delete_complete)
                    .setOnClickListener(PhoneNoteListItemView.this);
        }

        void show() {
            deleteRoot.setVisibility(VISIBLE);
        }

        void showRestore() {
            show();
            deleteButton.setVisibility(GONE);
            folderOperation.setVisibility(VISIBLE);
        }

        void showComplete() {
            show();
            deleteButton.setVisibility(VISIBLE);
            folderOperation.setVisibility(GONE);
        }
    }

    private class ItemViewHolder {
        private ImageCheckbox favCheckbox;
        private TextView summaryText;
        private ImageView conflictIcon;
        private TextView deviceNameText;
        private TextView agoText;
        private TextView callInfoText;
        private TextView timeText;
        private LinearLayout timeItem;
        private ImageView thumbPics;
        private ImageCheckbox topCheckbox;
        private ImageView clipIcon;
        private View detailLayout;

        void bindNote(NotesData note, String filterKeyword) {
            // Each flag is computed from the note and the current folder before any view changes,
            // because several branches below depend on more than one flag.
            boolean isSpecialFolder = ConflictManager.getInstance().isSameFolderType(note.getId());
            // Call info needs a nonzero call time plus a number or a name; a timestamp alone does
            // not count.
            boolean isCallInfo = (note.getCallTimeStamp() != 0L
                    && (!TextUtils.isEmpty(note.getCallNumber()) || !TextUtils.isEmpty(note.getCallName())));
            boolean isThumbPics = !TextUtils.isEmpty(note.getThumbPic());
            boolean isCallFolder = NotesUtil.getCurrentFolderId().getId() == 3;
            boolean isSidebarTitle = note.isDragSidebarTitle();
            boolean isSearchResult = !TextUtils.isEmpty(filterKeyword);
            topCheckbox.setVisibility(isCallFolder ? View.INVISIBLE : View.VISIBLE);
            // The checked state is only set when the checkbox is shown, so a hidden checkbox keeps
            // its previous value.
            if(topCheckbox.getVisibility() == View.VISIBLE) {
                topCheckbox.setChecked(note.isTop());
            }
            conflictIcon.setVisibility(isSpecialFolder ? View.VISIBLE : View.GONE);
            agoText.setVisibility(isCallInfo ? View.GONE : View.VISIBLE);
            String sortBy = NotesUtil.getDefaultNoteListSort();
            // Create-time sort orders show the creation time, and every other sort shows the
            // modification time.
            long time = ("CREATE_TIME_ASC".equals(sortBy) || "CREATE_TIME_DESC".equals(sortBy)) ?
                    note.getCreateTime() : note.getModifyTime();
            if (agoText.getVisibility() == View.VISIBLE) {
                agoText.setText(NotesUtil.buildAgoText(getContext(), time) + " ");
            }
            timeText.setVisibility(isCallInfo ? View.GONE : View.VISIBLE);
            if (timeText.getVisibility() == View.VISIBLE) {
                timeText.setText(NotesUtil.buildListTime(time));
            }
            callInfoText.setVisibility(isCallInfo ? View.VISIBLE : View.GONE);
            if (callInfoText.getVisibility() == View.VISIBLE) {
                callInfoText.setText(NotesUtil.getCallInfo(note, isSpecialFolder));
            }
            deviceNameText.setVisibility(isSpecialFolder ? View.VISIBLE : View.GONE);
            if (deviceNameText.getVisibility() == View.VISIBLE) {
                String deviceName =
                        TextUtils.isEmpty(note.getFromDevice()) ? getResources().getString(R.string.conflict_device_name_unknow)
                                : note.getFromDevice();
                deviceNameText.setText(getResources().getString(R.string.conflict_device_name,
                        deviceName));
            }
            summaryText.setText(note.getTitle());
            // The right padding depends on whether a thumbnail is present, so the title leaves
            // room for the image.
            summaryText.setPadding(getResources().getDimensionPixelSize(R.dimen.list_item_summary_padding_left),
                    0,
                    getResources().getDimensionPixelSize(isThumbPics ? R.dimen.list_item_summary_padding_right_pic
                            : R.dimen.list_item_summary_padding_right_without_pic),
                    0);

            // INVISIBLE rather than GONE keeps the thumbnail's space, so row layout does not shift
            // between notes.
            thumbPics.setVisibility(isThumbPics ? View.VISIBLE : View.INVISIBLE);
            favCheckbox.setVisibility(isCallFolder ? View.GONE : View.VISIBLE);
            if(favCheckbox.getVisibility() == View.VISIBLE) {
                favCheckbox.setChecked(note.isFavorite());
            }
            // Only the visible block, call info or time, gets its left padding adjusted, and
            // conflict rows use the narrower conflict gap.
            if (isCallInfo) {
                callInfoText.setPadding(getResources().getDimensionPixelSize(
                        isSpecialFolder ? R.dimen.conflict_title_gap : R.dimen.list_item_content_padding_left),
                        callInfoText.getPaddingTop(), callInfoText.getPaddingRight(),
                        callInfoText.getPaddingBottom());
            } else {
                timeItem.setPadding(getResources().getDimensionPixelSize(
                        isSpecialFolder ? R.dimen.conflict_title_gap : R.dimen.list_item_content_padding_left),
                        timeItem.getPaddingTop(), isSpecialFolder ? 0 : getResources()
                        .getDimensionPixelSize(R.dimen.list_item_content_padding_right),
                        timeItem.getPaddingBottom());
            }
            if (isSpecialFolder) {
                LayoutParams lp = (LayoutParams) deviceNameText.getLayoutParams();
                // The device name sits to the right of whichever block is visible, and the rule is
                // added again on each bind of a conflict row.
                lp.addRule(RelativeLayout.RIGHT_OF, isCallInfo ? callInfoText.getId() : timeItem.getId());
                deviceNameText.setLayoutParams(lp);
            }

            // These overrides run after the normal visibility setup and win over it for sidebar
            // title rows.
            if (isSidebarTitle) {
                timeText.setVisibility(INVISIBLE);
                if(NotesUtil.isCallFolder()) {
                    callInfoText.setVisibility(INVISIBLE);
                    agoText.setVisibility(View.VISIBLE);
                }
            }

            if (isSearchResult) {
                Layout layout = summaryText.getLayout();
                int ellipsisStart = -1;
                // ellipsisStart stays -1 when the title has no layout yet or its last line is not
                // ellipsized; otherwise it marks where the visible text is cut.
                if (layout != null && layout.getLineCount() > 0) {
                    int lastLine = layout.getLineCount() - 1;
                    if (layout.getEllipsisCount(lastLine) > 0) {
                        ellipsisStart = layout.getEllipsisStart(lastLine);
                    }
                }
                // Reads the outer noteData, which bindNote has just set to this same note.
                String title = PhoneNoteListItemView.this.noteData.getTitle();
                // A null title becomes an empty string so the SpannableString can be built, and
                // other titles are trimmed with NotesUtil.trim before highlighting.
                if (title == null) {
                    title = "";
                } else {
                    title = NotesUtil.trim(title);
                }
                SpannableString ss = new SpannableString(title);
                NoteSpanUtils.highlightSearch(ss, 0, ellipsisStart, filterKeyword, getContext());
                // This replaces the plain title set earlier with the highlighted copy.
                summaryText.setText(ss);
            }
        }

        void updateClipIcon(boolean show, boolean normal) {
            // show=false hides the clip but keeps its space; normal picks the resting icon and
            // false picks the raised one used while delete buttons are open.
            clipIcon.setVisibility(show ? VISIBLE : INVISIBLE);
            // The drawable goes through SkinManager so that the current skin applies.
            SkinManager.getSharedInstance().setSrc(clipIcon,
                    normal ? R.drawable.note_item_clip_normal : R.drawable.note_item_clip_up);
        }

        void bindViews(View view) {
            detailLayout = view.findViewById(R.id.linearlayout_detail);
            timeText = view.findViewById(R.id.textview_time);
            summaryText = view.findViewById(R.id.textview_summary);
            agoText = view.findViewById(R.id.textview_ago);
            favCheckbox = view.findViewById(R.id.imageview_fav);
            // Favorite and top clicks both go to the outer onClick, which tells them apart by view
            // id.
            favCheckbox.setOnClickListener(PhoneNoteListItemView.this);
            topCheckbox = view.findViewById(R.id.button_on_top);
            topCheckbox.setOnClickListener(PhoneNoteListItemView.this);
            conflictIcon = view.findViewById(R.id.conflict_warning_icon);
            deviceNameText = view.findViewById(R.id.device_name);
            callInfoText = view.findViewById(R.id.textview_call_info);
            thumbPics = view.findViewById(R.id.notesThumbPics);
            clipIcon = view.findViewById(R.id.imageview_clip);
            timeItem = view.findViewById(R.id.time_item);
        }

        void setClipVisible(boolean visible) {
            clipIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

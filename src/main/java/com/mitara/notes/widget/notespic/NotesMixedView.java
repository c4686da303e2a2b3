/*
 * A notes editor list that shows a note's attachments (rich text items and images) as rows that
 * can be dragged to reorder and edited in place. Items move between preview, normal and edit
 * display modes: requestChildEditMode chooses the item being edited, enterEditMode and
 * exitEditMode switch the whole list, and updateAdapterData reapplies the modes whenever the data
 * is swapped into the NotesMixedViewAdapter. The height of each row is cached by list position and
 * written back into each AttachmentInfo's index, so scroll offsets, the scrollbar and the lined
 * drag background can be worked out without laying out every row. layoutChildren stretches the
 * last adjustable text row so the content fills at least the tallest height the view has had.
 */
package com.mitara.notes.widget.notespic;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.detail.NotesMixedViewItem;
import com.mitara.notes.dslv.DragSortItemView;
import com.mitara.notes.dslv.DragSortListView;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.detail.NoteDetailFragment;
import com.mitara.notes.v2.detail.ai.AiDialogs;
import com.mitara.notes.widget.NoteBackgroundDrawable;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachmentInfo;
import unnamed.ImageItem;
import unnamed.NoteContentLimiter;
import unnamed.NoteLog;
import unnamed.NotesLog;
import unnamed.OnTextBoomListener;
import unnamed.RichEditItem;

/**
 * Every adapter row is expected to be a DragSortItemView whose first child is a
 * NotesMixedViewItem; header and footer rows fail that cast and are skipped wherever children are
 * searched.
 */
public class NotesMixedView extends DragSortListView implements AbsListView.RecyclerListener,
        DragSortListView.OnDropListener {
    private static final String TAG = "NotesMixedView";
    private final static boolean DEBUG = false;
    private static final boolean DEBUG_ITEM_HEIGHT = false;
    private static final int SCROLL_DURATION = 200;
    /**
     * Maps a list position (headers included) to its last known pixel height; positions never
     * stored read as 0 through SparseIntArray.get.
     */
    private SparseIntArray mItemsHeightCache = new SparseIntArray();
    /**
     * True between enterDragMode and exitDragMode; while set, layoutChildren does not stretch rows
     * and updateAdapterData skips adding a trailing text item unless forced.
     */
    private boolean mInDragMode = false;
    private boolean mInEditMode = false;
    private DragBackgroundFactory mBackgroundFactory;
    private NoteBackgroundDrawable mBackgroundDrawable;
    private LengthFilter mLengthFilter = new LengthFilter();
    /**
     * The item whose view currently holds the caret, compared by identity; null outside edit mode.
     */
    private AttachmentInfo mEditingAttInfo;
    private OnEditModeChangeListener mOnEditModeChangeListener;
    private OnSizeChangeListener mOnSizeChangeListener;
    private NotesMixedViewAdapter mAdapter;
    /**
     * Only grows, in onSizeChanged, so it keeps the tallest height the view has been given even
     * after a soft keyboard shrinks it.
     */
    private int mMinimumContentHeight = 0;
    private AdapterDataSetObserver mDataSetObserver;
    private OnTextBoomListener mTextBoomListener;
    /** The note's format mode, as NoteDetailFragment sets it (2 is markdown). */
    private int mTextFormat;
    private View mFooterView;
    private Context mContext;
    private OnVisibilityChangedListener mOnVisibilityChangedListener;
    /**
     * The caller's scroll listener; the listener installed in initView forwards to it after
     * updating the cache and background.
     */
    private AbsListView.OnScrollListener mOnScrollListener;
    private NoteContentLimiter mTextCounter;
    private boolean isTouching = false;
    private DetailNoteEditText.OnSelectionAIListener mOnSelectionAIListener;
    private NoteDetailFragment noteDetailFragment;
    private RichEditTextView selectedEditTextView;

    private AiDialogs.OnSaveAiContentListener onSaveAIContentListener;
    private AiDialogs.OnDeleteAiContentListener onDeleteAIContentListener;
    /**
     * When true, a touch that starts outside every header is taken by the list itself, so rows get
     * no taps.
     */
    private boolean disableClick = false;
    /**
     * Reused for header hit tests so a touch-down makes no new Rect.
     */
    private Rect tempRect = new Rect();
    /**
     * Headers in the order added; used only for the hit test in onInterceptTouchEvent.
     */
    private List<View> headerList = new ArrayList<>();

    public NotesMixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Sums cached heights for positions from..to inclusive, with a divider before each position
     * above 0; a negative to counts back from the end, so to = -1 with 5 rows sums positions 0 to
     * 4. Returns 0 while there is no adapter or the cache is empty.
     */
    private int getChildrenHeight(int from, int to) {
        int index = from;
        int ret = 0;
        Adapter adapter = getAdapter();
        if (adapter != null && mItemsHeightCache.size() > 0) {
            final int dividerHeight = getDividerHeight();
            // e.g. to = -2 with 6 rows becomes 4; the min then keeps an oversized to inside the
            // adapter.
            if (to < 0) to += adapter.getCount();
            to = Math.min(to, adapter.getCount() - 1);
            while (index <= to) {
                if (index > 0) ret += dividerHeight;
                ret += mItemsHeightCache.get(index);
                index ++;
            }
        }
        return ret;
    }

    /**
     * Reads the raw layout height, which may be WRAP_CONTENT or MATCH_PARENT as negative
     * constants, and 0 when the view or its params are missing.
     */
    private int getLayoutParamsHeightSafe(View v) {
        int height = 0;
        if (v != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null) {
                height = params.height;
            }
        }
        return height;
    }

    /**
     * Rebuilds the cache after the data changes, since positions may now hold different items.
     * Header heights are carried over from the old cache, or 0 if it had none for that position.
     * Item heights come from the height each AttachmentInfo last stored in its index. Footers are
     * measured afresh.
     */
    private void initItemsHeightCache() {
        SparseIntArray oldCache = mItemsHeightCache;
        mItemsHeightCache = new SparseIntArray();

        int headerCount = getHeaderViewsCount();
        int footerCount = getFooterViewsCount();
        int count = getAdapter().getCount();
        for(int i = 0 ; i < headerCount ; i++){
            if(oldCache.size() > i){
                mItemsHeightCache.put(i, oldCache.get(i));
            }else{
                mItemsHeightCache.put(i, 0);
            }
        }
        // getAdapter() here covers headers and footers too, so i is a full list position; rows
        // whose item is not an AttachmentInfo are left out and read as 0.
        for(int i = headerCount ; i < count - footerCount ; i++){
            Object order = getAdapter().getItem(i);
            if(order instanceof AttachmentInfo){
                AttachmentInfo orderData = (AttachmentInfo) order;
                mItemsHeightCache.put(i, orderData.getIndex());
            }
        }
        // i counts down from footerCount, so id covers the last footerCount positions, e.g. count
        // 10 and 1 footer gives id 9.
        for(int i = footerCount ; i > 0 ; i--){
            int id = count - i;
            mItemsHeightCache.put(id, getHeightForPositionInternal(id));
        }
    }

    /**
     * The divider is removed, items may take focus so their edit texts work, and the list
     * registers itself for recycling and drop callbacks.
     */
    private void initView(Context context) {
        setDivider(null);
        mContext = context;
        setItemsCanFocus(true);
        // Installed through the superclass so the public setOnScrollListener override stays free
        // for the caller's listener.
        superSetOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The background is shifted before the cache is refreshed, so it uses the heights
                // cached up to the previous scroll event.
                offsetBackgroundDrawable();
                updateItemsHeightCache();
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        });
        setRecyclerListener(this);
        setDropListener(this);
    }

    /**
     * Appends text, such as dropped content, to the end of the note and puts the caret after it.
     * Nothing happens when there are no items or the text is empty.
     */
    private void insertTextToLast(String content) {
        List<AttachmentInfo> infos = getAttInfos();
        int attInfoSize;
        if (infos == null || (attInfoSize = infos.size()) == 0 || TextUtils.isEmpty(content)) {
            return;
        }

        AttachmentInfo lastInfo = infos.get(attInfoSize - 1);
        RichEditItem textInfo;
        // The text is appended to a trailing text item, so a trailing image gets a new empty text
        // item after it.
        if (lastInfo instanceof RichEditItem) {
            // Reuse it
            textInfo = (RichEditItem) lastInfo;
        } else {
            // Create it
            textInfo = NotesPicDragHelper.createNewTextInfo(mContext, "");
            infos.add(textInfo);
        }

        SpannableStringBuilder spb = new SpannableStringBuilder();
        spb.append(textInfo.getText().toString());
        spb.append(content);
        textInfo.setText(spb);

        // The adapter is only refreshed when a new item was added; otherwise the existing item's
        // text was changed in place.
        if (infos.size() != attInfoSize) {
            updateAdapterData(infos);
        }
        // Caret at the full length, i.e. after the inserted text, then the item is scrolled into
        // view once layout has run.
        forceChildEdit(textInfo, spb.length());
        int position = infos.indexOf(textInfo);
        scrollToFocusPosition(position);
    }

    /**
     * Works out how many pixels of content sit above the top edge. getChildrenHeight(0,
     * firstVisible) includes the first visible row, so that row's visible part (height + top) is
     * taken off: rows of 100 px, first visible 2, top -30 gives 300 - 70 = 230.
     */
    private void offsetBackgroundDrawable() {
        int firstVisible = getFirstVisiblePosition();
        int childrenHeight = getChildrenHeight(0, firstVisible);
        View firstChild = getChildAt(0);
        if (childrenHeight > 0 && firstChild != null) {
            childrenHeight -= (firstChild.getHeight() + firstChild.getTop());
        }
        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.offsetContent(childrenHeight);
        }
    }

    /**
     * Keeps the caret line of the focused text on screen, used when the view gets shorter, such as
     * when a keyboard opens.
     */
    private void scrollToFocusedView() {
        View v = findFocus();        // 找出当前正在编辑的view
        if (v instanceof RichEditTextView || v instanceof DetailNoteImageDesEdit) {
            TextView te = (TextView) v;
            int selection = te.getSelectionEnd(); // 得到当前编辑的这个view的selection
            if (selection >= 0) {
                Layout lay = te.getLayout();
                if (lay != null) {
                    int line = lay.getLineForOffset(selection);
                    int lineCount = lay.getLineCount();
                    Rect r = new Rect();
                    int maxLines = te.getMaxLines();
                    // A text limited to maxLines cannot show a later line, so the caret line is
                    // clamped to the last one shown.
                    if (maxLines > 0) {
                        line = Math.min(line, maxLines - 1);
                    }
                    int end;
                    // On the last line the rectangle is extended by one extra line height so some
                    // space below the text shows too; getLineTop accepts lineCount, so line + 1 is
                    // valid here.
                    if (line == lineCount - 1) {
                        end = lay.getLineTop(line + 1) + NotesUtil.getLineHeight(mContext);
                    } else {
                        end = lay.getLineTop(line + 1);
                    }
                    r.set(0, lay.getLineTop(line), te.getWidth(), end);
                    // The layout's coordinates start at the text's content top, so the text's own
                    // scroll is added to get view coordinates.
                    r.offset(0, te.getScrollY());
                    te.requestRectangleOnScreen(r);
                }

            }
        }
    }

    /**
     * Only changes the params object; callers that need a new layout request it themselves.
     */
    private void setLayoutParamsHeightSafe(View v, int height) {
        if (v != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null) {
                params.height = height;
            }
        }
    }

    /**
     * Applies the editing item's stored selection to its visible text view; with no stored range
     * the caret goes to the trimmed length, e.g. "abc  " gives 3. Nothing happens if the item's
     * row is not on screen or is not a text layout.
     */
    private void setSelectionToEnd() {
        NotesMixedViewItem child = findChildByAttInfo(mEditingAttInfo);
        if (child instanceof DetailNoteTextLayout) {
            DetailNoteTextLayout textLayout = (DetailNoteTextLayout) child;
            RichEditTextView textView = textLayout.getRichEditTextView();
            int[] range = ((RichEditItem) mEditingAttInfo).getSelection();
            if (range == null) {
                textView.setSelection(mEditingAttInfo.getText().toString().trim().length());
            } else {
                textView.setSelection(range[0], range[1]);
            }
        }
    }

    /**
     * The background is rebuilt from the summed header heights, the line height and the view
     * width, so its lines start below the headers; with no factory the previous drawable is kept.
     */
    private void updateBackgroundDrawable() {
        int headerCount = getHeaderViewsCount();
        int headerHeight = 0;
        for (int i = 0; i < headerCount; i++) {
            headerHeight += getHeightForPositionInternal(i);
        }
        int lineHeight = NotesUtil.getLineHeight(mContext);
        int width = getWidth();
        if (mBackgroundFactory != null) {
            mBackgroundDrawable = mBackgroundFactory.onCreateDragBackground(headerHeight, lineHeight, width);
        }
    }

    /**
     * Stores the height of each row on screen in the cache and in its AttachmentInfo's index,
     * which is what lets initItemsHeightCache restore item heights after the data changes.
     */
    private void updateItemsHeightCache() {
        try {
            // Any failure, such as an item that does not match the row, ends the loop silently
            // with the heights stored so far kept.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                int position = getFirstVisiblePosition() + i;
                int height = child.getHeight();
                mItemsHeightCache.put(position, height);
                Object object = getAdapter().getItem(position);
                if(object instanceof AttachmentInfo){
                    ((AttachmentInfo) object).setIndex(height);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void addFooterView(View v) {
        // Only the last footer added is kept, and drag mode resizes just that one.
        mFooterView = v;
        super.addFooterView(v);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        headerList.add(v);
    }

    /**
     * Asks the limiter whether growing the content by newTexLength would exceed its limit;
     * setTextCounter must have been called first.
     */
    public boolean checkTooLongContent(int newTexLength) {
        return mTextCounter.checkLimit(newTexLength);
    }

    /**
     * The scroll extent, offset and range are all in pixels, built from the height cache rather
     * than the item count, so the scrollbar follows rows of different heights.
     */
    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    /**
     * Same arithmetic as offsetBackgroundDrawable, plus the view's own scroll; 0 when no rows are
     * on screen.
     */
    @Override
    protected int computeVerticalScrollOffset() {
        int firstVisible = getFirstVisiblePosition();
        int visibleChildCount = getChildCount();
        int totalHeight = 0;
        if (firstVisible >= 0 && visibleChildCount > 0) {
            totalHeight = getChildrenHeight(0, firstVisible);
            View firstChild = getChildAt(0);
            totalHeight -= (firstChild.getHeight() + firstChild.getTop());
            totalHeight += getScrollY();
        }
        return totalHeight;
    }

    @Override
    protected int computeVerticalScrollRange() {
        // Total cached height of all positions; the absolute scrollY adds any overscroll so the
        // thumb keeps its place.
        int totalHeight = getChildrenHeight(0, -1);
        totalHeight += Math.abs(getScrollY());
        return totalHeight;
    }

    /**
     * Only rows whose content is a DetailNoteTextLayout have a menu; any other row fails the cast
     * and is skipped.
     */
    public void dismissActionMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            DetailNoteTextLayout child = null;
            try {
                child = (DetailNoteTextLayout) ((DragSortItemView) getChildAt(i)).getChildAt(0);
                if (child == null) {
                    continue;
                }
            } catch (Exception e) {
                continue;
            }
            child.dismissActionMenu();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Page up and down scroll by one view height over SCROLL_DURATION ms, home goes to the
        // first position, and end scrolls by Integer.MAX_VALUE, which the list limits to its end.
        // Other keys go to the superclass; if it throws, the event is reported as not handled.
        int keycode = event.getKeyCode();
        switch (keycode) {
            case KeyEvent.KEYCODE_PAGE_UP:
                smoothScrollBy(-getHeight(), SCROLL_DURATION);
                return true;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                smoothScrollBy(getHeight(), SCROLL_DURATION);
                return true;
            case KeyEvent.KEYCODE_MOVE_HOME:
                smoothScrollToPosition(0);
                return true;
            case KeyEvent.KEYCODE_MOVE_END:
                smoothScrollBy(Integer.MAX_VALUE, SCROLL_DURATION);
                return true;
            default:
                try {
                    return super.dispatchKeyEvent(event);
                }catch(Exception e) {
                }
        }
        return false;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            if (mAdapter != null) {
                List<AttachmentInfo> infos = mAdapter.getAttInfos();
                if (infos != null) {
                    int infoSize = infos.size();
                    // An index past the end would throw after the removal, so it is changed to
                    // append: for [A,B,C,D], from 0 and to 5, A is removed and added at 3, giving
                    // [B,C,D,A].
                    if (to >= infoSize) {
                        infos.add(infoSize - 1, infos.remove(from));
                    } else {
                        infos.add(to, infos.remove(from));
                    }
                }
                updateAdapterData(infos);
            }
        }
    }

    /**
     * The footer is hidden but kept at the minimum content height so the list stays tall enough to
     * drag into, and the lined background is created, shown and aligned with the current scroll.
     */
    public void enterDragMode() {
        if (!mInDragMode) {
            mInDragMode = true;
            if (mFooterView != null) {
                mFooterView.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams params = mFooterView.getLayoutParams();
                if (params != null) {
                    params.height = mMinimumContentHeight;
                }
            }
            updateBackgroundDrawable();
            if (mBackgroundDrawable != null) {
                mBackgroundDrawable.setVisible(true, false);
                offsetBackgroundDrawable();
            }
        }
    }

    /**
     * Needs an adapter. Marks the current editing item EDIT and all others NORMAL, then tells the
     * listener, always with animation. Calling it again while in edit mode does nothing.
     */
    public void enterEditMode() {
        if (!mInEditMode) {
            mInEditMode = true;
            List<AttachmentInfo> attInfos = mAdapter.getAttInfos();
            for (AttachmentInfo info : attInfos) {
                info.setDisplayMode(info == mEditingAttInfo ? AttachmentInfo.DisplayMode.EDIT :
                        AttachmentInfo.DisplayMode.NORMAL);
            }
            if (mOnEditModeChangeListener != null) {
                mOnEditModeChangeListener.onEditModeChange(true, true);
            }
        }
    }

    /**
     * Undoes enterDragMode: the footer is shown at wrap-content height again and the background is
     * hidden, not removed.
     */
    public void exitDragMode() {
        if (mInDragMode) {
            mInDragMode = false;
            if (mFooterView != null) {
                mFooterView.setVisibility(View.VISIBLE);
                setLayoutParamsHeightSafe(mFooterView, LayoutParams.WRAP_CONTENT);
            }
            if (mBackgroundDrawable != null) {
                mBackgroundDrawable.setVisible(false, false);
            }
        }
    }

    /**
     * The flag is cleared before updateAdapterData so that call also sets every item to PREVIEW.
     * The items are passed through NotesUtil.mergeAttInfo before being swapped in, then the
     * listener is told and the keyboard is hidden.
     */
    public void exitEditMode(boolean needAnimation) {
        NoteLog.logCallerInfo();
        if (mInEditMode) {
            mInEditMode = false;
            mEditingAttInfo = null;
            List<AttachmentInfo> attInfos = mAdapter.getAttInfos();
            attInfos = NotesUtil.mergeAttInfo(attInfos);
            for (AttachmentInfo info : attInfos) {
                info.setDisplayMode(AttachmentInfo.DisplayMode.PREVIEW);
            }
            updateAdapterData(attInfos);

            if (mOnEditModeChangeListener != null) {
                mOnEditModeChangeListener.onEditModeChange(false, needAnimation);
            }
            NotesUtil.hideKeyBoardForce(mContext);
        }
    }

    /**
     * Finds the on-screen item showing this exact object (identity, not equals); null when that
     * item is scrolled out of view.
     */
    public NotesMixedViewItem findChildByAttInfo(AttachmentInfo info) {
        for (int i = 0; i < getChildCount(); i++) {
            NotesMixedViewItem child = null;
            try {
                child = (NotesMixedViewItem) ((DragSortItemView) getChildAt(i)).getChildAt(0);
            } catch (Exception e) {
                continue;
            }
            if (child != null && child.getAttInfo() == info) {
                return child;
            }
        }
        return null;
    }

    /**
     * Stores a collapsed selection at the given offset, which setSelectionToEnd applies once the
     * item becomes the editing item.
     */
    public void forceChildEdit(RichEditItem info, int selection) {
        info.setDisplayMode(AttachmentInfo.DisplayMode.EDIT);
        info.setSelection(new int[]{selection, selection});
        requestChildEditMode(info);
    }

    public List<AttachmentInfo> getAttInfos() {
        return mAdapter.getAttInfos();
    }

    /**
     * Like findChildByAttInfo but returns the DragSortItemView wrapper row rather than the item
     * inside it.
     */
    public DragSortItemView getChildByAttInfo(AttachmentInfo info) {
        for (int i = 0; i < getChildCount(); i++) {
            DragSortItemView child = null;
            NotesMixedViewItem view;
            try {
                child = (DragSortItemView) getChildAt(i);
                view = (NotesMixedViewItem) child.getChildAt(0);
            } catch (Exception e) {
                continue;
            }
            if (view != null && view.getAttInfo() == info) {
                return child;
            }
        }
        return null;
    }

    public AttachmentInfo getEditItem() {
        return mEditingAttInfo;
    }

    /**
     * Index within the adapter data, without headers; -1 for a null item or when there is no
     * adapter.
     */
    public int getInfoPosition(AttachmentInfo info) {
        if (info != null && mAdapter != null) {
            return mAdapter.getInfoIndex(info);
        }
        return -1;
    }

    /**
     * Estimates the number of lines from the heights stored in each item's index: 250 + 130 = 380
     * px with a 50 px line height gives 7, rounded down.
     */
    public int getLineCount () {
        int lineCount = 0;
        if (mAdapter != null) {
            for (AttachmentInfo info : mAdapter.getAttInfos()) {
                lineCount += info.getIndex();
            }
            lineCount =lineCount / NotesUtil.getLineHeight(mContext);
        }
        return lineCount;
    }

    public NoteDetailFragment getNoteDetailFragment() {
        return noteDetailFragment;
    }

    public AiDialogs.OnDeleteAiContentListener getOnDeleteAIContentListener() {
        return onDeleteAIContentListener;
    }

    public AiDialogs.OnSaveAiContentListener getOnSaveAIContentListener() {
        return onSaveAIContentListener;
    }

    public DetailNoteEditText.OnSelectionAIListener getOnSelectionAIListener() {
        return mOnSelectionAIListener;
    }

    public RichEditTextView getSelectedEditTextView() {
        return selectedEditTextView;
    }

    public boolean inDragMode() {
        return mInDragMode;
    }

    public boolean inEditMode() {
        return mInEditMode;
    }

    /**
     * Any image counts as content, while text made only of whitespace does not; with no adapter
     * the note counts as empty.
     */
    public boolean isContentEmpty() {
        if (mAdapter != null) {
            for (AttachmentInfo info : mAdapter.getAttInfos()) {
                if (info instanceof ImageItem) {
                    return false;
                }
                String text = info.getText().toString();
                if (text != null && !TextUtils.isEmpty(text.trim())) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isTouching() {
        return isTouching;
    }

    /**
     * After the normal layout, finds the lowest visible row whose item the adapter allows to
     * resize and sets its height so the content reaches at least mMinimumContentHeight, then stops
     * after that row.
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        // adjust text item height
        if (mAdapter != null && !mInDragMode) {
            int minContentHeight = mMinimumContentHeight;
            int firstPosition = getFirstVisiblePosition();

            for (int i = getChildCount() - 1; i >= 0; i--) {
                final View child = getChildAt(i);
                if (child instanceof DragSortItemView) {
                    int topOffset = 0;
                    DragSortItemView dslvContainer = (DragSortItemView) child;
                    View itemView = dslvContainer.getChildAt(0);
                    final int childIndex = firstPosition + i;
                    // The adapter is asked with the data index, so the header count is taken off
                    // the list position.
                    if (mAdapter.canAdjustItemHeight(childIndex - getHeaderViewsCount())) {
                        int selfHeight = getLayoutParamsHeightSafe(itemView);
                        // For a wrap-content row the cached sum up to and including the row gives
                        // its bottom; a row that is already stretched is measured at wrap-content
                        // so its natural height, not the stretched one, is used.
                        if (selfHeight == LayoutParams.WRAP_CONTENT) {
                            if (childIndex >= 0) {
                                topOffset = getChildrenHeight(0, childIndex);
                            }
                        } else {
                            if (childIndex >= 1) {
                                topOffset = getChildrenHeight(0, childIndex - 1);
                            }
                            setLayoutParamsHeightSafe(itemView, LayoutParams.WRAP_CONTENT);
                            measureItem(child);
                            topOffset += child.getMeasuredHeight();
                        }
                        // The original height is put back so the comparison below only triggers a
                        // new layout when the target really changes.
                        setLayoutParamsHeightSafe(itemView, selfHeight);
                        // WRAP_CONTENT is used when the content already reaches the minimum
                        // height.
                        int height = LayoutParams.WRAP_CONTENT;
                        // Extra height is added to fill the gap and then rounded up to whole
                        // lines: measured 300, minimum 1000, bottom 700 gives 600, and with 48 px
                        // lines the remainder 24 brings it to 624.
                        if (minContentHeight > topOffset) {
                            int lineHeight = NotesUtil.getLineHeight(mContext);
                            height = child.getMeasuredHeight() + minContentHeight - topOffset;
                            int remain = height % lineHeight;
                            if (remain != 0) {
                                height += (lineHeight - remain);
                            }
                        }

                        if (getLayoutParamsHeightSafe(itemView) != height) {
                            setLayoutParamsHeightSafe(itemView, height);
                            itemView.requestLayout();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void measureItem(View child) {
        super.measureItem(child);
    }

    public void notifyImageChanged() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Text dropped from another app is added to the end of the note. Drops from this app are left
     * to other handlers, and every other drag event is accepted.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP && event.getClipData() != null) {
            String clipDataContent = null;
            String clipPackageName = null;
            try {
                BaseBundle extra = null;
                // The source package is only read from N on; before that it stays null and cannot
                // equal this app's package, so those drops are never filtered out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    extra = event.getClipData().getDescription().getExtras();
                }
                clipPackageName = (extra != null) ? extra.getString
                        ("android.content.extra.PACKAGE_NAME", "") : null;
                clipDataContent = NotesUtil.makeContentByClipData(mContext, event.getClipData());
            } catch (Exception e) {
            }

            // Drops that come from this app are not consumed here.
            if (TextUtils.equals(clipPackageName, mContext.getPackageName())) {
                return false;
            }

            if (!TextUtils.isEmpty(clipDataContent)) {
                insertTextToLast(clipDataContent);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The lined background is drawn under the rows, stretched over the whole view.
        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            mBackgroundDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With clicks disabled, a touch that starts on no header is intercepted and the list takes
        // focus, so the rows below get no touches while headers still do.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            boolean isTouchedHeader = false;
            for(View header:headerList){
                header.getHitRect(tempRect);
                if(tempRect.contains((int)ev.getX(),(int)ev.getY())){
                    isTouchedHeader = true;
                }
            }
            if(disableClick&&!isTouchedHeader){
                requestFocus();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside edit mode, DPAD up and down are reported as not handled so the list does not
        // move its selection; in edit mode every key goes to the superclass.
        if (mInEditMode) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A recycled text row may still carry a stretched height from layoutChildren; it goes back to
     * wrap-content so it is not reused at that size. Rows of any other shape are ignored.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        try {
            NotesMixedViewItem mixedItem = (NotesMixedViewItem) ((ViewGroup) view).getChildAt(0);
            if (mixedItem instanceof DetailNoteTextLayout) {
                if (getLayoutParamsHeightSafe(mixedItem) != LayoutParams.WRAP_CONTENT) {
                    setLayoutParamsHeightSafe(mixedItem, LayoutParams.WRAP_CONTENT);
                }
            }

        } catch (Exception e) {
        }
    }

    public void onPause() {
        NotesLog.logVerbose(TAG + "-onPause...");
    }

    public void onResume() {
        NotesLog.logVerbose(TAG + "-onResume...");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the largest height seen, so the stretched row does not shrink while a keyboard is
        // up.
        mMinimumContentHeight = Math.max(h, mMinimumContentHeight);
        if (oldh == 0) {
            // The superclass only hears about the first sizing, when the old height is 0.
            super.onSizeChanged(w, h, oldw, oldh);
        }

        // A smaller height means less room, so the caret line is brought back into view.
        if (oldh > h) {
            scrollToFocusedView();
        }
        updateScrollStarts();
        if (mOnSizeChangeListener != null) {
            mOnSizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }

    }

    /**
     * Forwards the range and action to the registered listener; nothing happens if none is set.
     */
    public void onTextBoom(View v, int start, int end, int action) {
        if (mTextBoomListener != null) {
            mTextBoomListener.onTextBoom(v, start, end, action);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Tracks whether a finger is down: set on down, cleared on up or cancel, and left as it is
        // for moves.
        int action = ev.getAction();
        if(action == MotionEvent.ACTION_DOWN){
            isTouching = true;
        }else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
            isTouching = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onVisibilityChanged(changedView, visibility);
        }
    }

    /**
     * Sets up a visible item for editing: the length filter and, for text, the change listener are
     * attached, the row is kept at its current top, and the item is made the editing item. The
     * listener must be attached before the switch, since the previous item's listener is removed
     * during it.
     */
    public void requestChildEditMode(NotesMixedViewItem child) {
        child.addInputFilter(mLengthFilter);
        if (child instanceof DetailNoteTextLayout) {
            ((DetailNoteTextLayout) child).addOnEditTextChangeListener(mOnEditTextChangeListener);
        }
        setSelectionFromTop(mAdapter.getInfoIndex(child.getAttInfo()) + getHeaderViewsCount(),
                ((View) child.getParent()).getTop());
        requestChildEditMode(child.getAttInfo());
    }

    public void resetBackgroundDrawable() {
        mBackgroundDrawable = null;
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Posted so it runs after the pending layout, such as one from a data swap. position is a data
     * index, so the header count is added.
     */
    public void scrollToFocusPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                int firstPosition = getFirstVisiblePosition();
                int relativePosition = position + getHeaderViewsCount();
                int targetChildIndex = relativePosition - firstPosition;
                View child = getChildAt(targetChildIndex);
                if (child == null) {
                    smoothScrollToPosition(relativePosition);
                } else {
                    int height = child.getHeight();
                    try {
                        DragSortItemView item = (DragSortItemView) child;
                        NotesMixedViewItem mixedView = (NotesMixedViewItem) item.getChildAt(0);
                        height = mixedView.getContentHeight();
                    } catch (Exception e) {
                    }
                    if (child.getTop() + height > NotesMixedView.this.getHeight()) {
                        int offset = getHeight() - height - NotesUtil.getLineHeight(getContext());
                        smoothScrollToPositionFromTop(relativePosition, offset);
                    }

                }
            }
        });
    }

    public void setDisableClick(boolean disableClick){
        this.disableClick = disableClick;
    }

    public void setDragBackgroundFactory(DragBackgroundFactory factory) {
        mBackgroundFactory = factory;
    }

    public void setNoteDetailFragment(NoteDetailFragment noteDetailFragment) {
        this.noteDetailFragment = noteDetailFragment;
    }

    public void setOnDeleteAIContentListener(AiDialogs.OnDeleteAiContentListener onDeleteAIContentListener) {
        this.onDeleteAIContentListener = onDeleteAIContentListener;
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        mOnEditModeChangeListener = listener;
    }

    public void setOnSaveAIContentListener(AiDialogs.OnSaveAiContentListener onSaveAIContentListener) {
        this.onSaveAIContentListener = onSaveAIContentListener;
    }

    /**
     * Only stores the listener; the one installed in initView forwards to it, so the cache and
     * background keep updating.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnSelectionAIListener(DetailNoteEditText.OnSelectionAIListener mListener) {
        this.mOnSelectionAIListener = mListener;
    }

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
        mOnSizeChangeListener = onSizeChangeListener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mOnVisibilityChangedListener = listener;
    }

    public void setSelectedEditTextView(RichEditTextView selectedEditTextView) {
        this.selectedEditTextView = selectedEditTextView;
    }

    public int getTextFormat() {
        return mTextFormat;
    }

    public void setTextFormat(int textFormat) {
        mTextFormat = textFormat;
    }

    public void setTextBoomListener(OnTextBoomListener listener) {
        mTextBoomListener = listener;
    }

    public void setTextCounter(NoteContentLimiter counter) {
        mTextCounter = counter;
    }

    /**
     * Sets the superclass listener directly, past the override above.
     */
    public void superSetOnScrollListener(AbsListView.OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    /**
     * Adds a trailing text item when needed, except in drag mode.
     */
    public void updateAdapterData(List<AttachmentInfo> infos) {
        updateAdapterData(infos, false);
    }

    /**
     * The background drawable is not a view background, so it is declared here to let it
     * invalidate this view.
     */
    @Override
    public boolean verifyDrawable(Drawable who) {
        return who == mBackgroundDrawable || super.verifyDrawable(who);
    }

    /**
     * Supplies the lined background when drag mode starts, given the header height, line height
     * and view width in pixels.
     */
    public interface DragBackgroundFactory {
        NoteBackgroundDrawable onCreateDragBackground(int headerHeight, int lineHeight, int width);
    }

    public interface OnEditModeChangeListener {
        void onEditModeChange(boolean editMode, boolean animation);
    }

    public interface OnSizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(View changedView, int visibility);
    }

    /**
     * The adapter must be a NotesMixedViewAdapter or the cast throws. The observer is moved from
     * the old adapter to the new one and run once at once, so the height cache and text count are
     * built for the new data.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null && mDataSetObserver != null) {
            oldAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = (NotesMixedViewAdapter) adapter;
        super.setAdapter(adapter);

        oldAdapter = getAdapter();
        if (oldAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            oldAdapter.registerDataSetObserver(mDataSetObserver);
            mDataSetObserver.onChanged();
        }
    }

    /**
     * Rebuilds the height cache and recounts the text each time the adapter's data changes.
     */
    private class AdapterDataSetObserver extends DataSetObserver {
        public AdapterDataSetObserver() {
            super();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // The rebuild is posted and keeps posting itself until the view has a width, so
            // footers can be measured; if the view is not shown it stops and no rebuild happens.
            NotesMixedView.this.post(new Runnable() {
                @Override
                public void run() {
                    // Wait until the view has been measured before rebuilding the height cache.
                    if (NotesMixedView.this.getMeasuredWidth() <= 0) {
                        if (NotesMixedView.this.isShown()) {
                            NotesMixedView.this.post(this);
                        }
                        return;
                    }
                    initItemsHeightCache();
                }
            });
            if (mTextCounter != null) {
                mTextCounter.startCount(NotesMixedView.this);
            }

        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    /**
     * Recounts the note length while a text item is edited; it is attached and removed together
     * with the length filter.
     */
    private DetailNoteTextLayout.OnEditTextChangeListener mOnEditTextChangeListener = new DetailNoteTextLayout.OnEditTextChangeListener() {

        @Override
        public void beforeTextChanged(DetailNoteTextLayout source, Editable text, int start,
                                      int before, int count) {
        }

        @Override
        public void onTextChanged(DetailNoteTextLayout source, Editable text, int start,
                                  int before, int count) {
            // Only a change in length counts: replacing 2 characters with 2 gives count - before =
            // 0 and no recount.
            if (count - before != 0 && mTextCounter != null) {
                // Input and Delete need refresh number.
                mTextCounter.startCount(NotesMixedView.this);
            }
        }

        @Override
        public void onTodoChanged(DetailNoteTextLayout source) {

        }

    };

    /**
     * Keeps an editable text item at the end: an empty list gets one, and a list ending in an
     * image gets one after it. In drag mode this is skipped unless forceAddLast is set. Every item
     * then gets the display mode of the current state before the list is handed to the adapter.
     */
    public void updateAdapterData(List<AttachmentInfo> infos,  boolean forceAddLast) {
        if (forceAddLast || !inDragMode()) {
            if (infos.size() > 0) {
                AttachmentInfo last = infos.get(infos.size() - 1);
                if (last != null && last.getType() == NotesPicDragHelper.Type.IMAGE) {
                    infos.add(NotesPicDragHelper.createNewTextInfo(mContext, ""));
                }
            } else {
                infos.add(NotesPicDragHelper.createNewTextInfo(mContext, ""));
            }
        }

        for (AttachmentInfo info : infos) {
            if (mInEditMode) {
                info.setDisplayMode(info == mEditingAttInfo ? AttachmentInfo.DisplayMode.EDIT :
                        AttachmentInfo.DisplayMode.NORMAL);
            } else {
                info.setDisplayMode(AttachmentInfo.DisplayMode.PREVIEW);
            }
        }
        mAdapter.swapDatas(infos);
    }

    /**
     * Switches editing to another item. The previous item drops to NORMAL, and if its row is on
     * screen the filter and text listener are taken off it. The new item's selection is applied if
     * its row is on screen, and edit mode starts if it was off. Passing the item already being
     * edited does nothing.
     */
    public void requestChildEditMode(AttachmentInfo info) {
        if (mEditingAttInfo != info) {
            if (mEditingAttInfo != null) {
                mEditingAttInfo.setDisplayMode(AttachmentInfo.DisplayMode.NORMAL);
                NotesMixedViewItem child = findChildByAttInfo(mEditingAttInfo);
                if (child != null) {
                    child.removeInputFilter(mLengthFilter);
                    if (child instanceof DetailNoteTextLayout) {
                        ((DetailNoteTextLayout) child).removeOnEditTextChangeListener(mOnEditTextChangeListener);
                    }
                }
            }
            mEditingAttInfo = info;
            setSelectionToEnd();
            enterEditMode();
        }
    }

    /**
     * Limits what can be typed by the note length the limiter allows, with lengths as
     * NotesUtil.getStringLength measures them.
     */
    private class LengthFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            try {
                String sourceText = source.subSequence(start, end).toString();
                String destText = dest.subSequence(dstart, dend).toString();
                // Net growth is the inserted text's length minus the replaced range's, so
                // replacing "ab" with "abcd" grows by what those two lengths differ by; a negative
                // value is a deletion and is always let through.
                int newTextLength = NotesUtil.getStringLength(sourceText) - NotesUtil.getStringLength(destText);
                if (newTextLength < 0) {
                    return null;
                }
                // Reject the input when it would make non-empty content too long.
                if (dest.length() > 0) {
                    // Returning "" drops the insertion and null keeps it as typed. When dest is
                    // empty the limit is still checked, but the input is never rejected.
                    return checkTooLongContent(newTextLength) ? "" : null;
                }
                checkTooLongContent(newTextLength);
            } catch (Exception e) {
            }
            return null;
        }

    }
}

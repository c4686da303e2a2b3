/*
 * Hosts the notes list screen. It builds a list view with a search header, a footer spacer,
 * drag-sort and swipe controllers, and feeds it cursors that a NotesDataLoader returns through the
 * FolderListener callbacks. Loads start from reloadCurrentFolder or a search. onQueryComplete
 * sends each result either to a pinned-row reorder animation (token 6 after a drag) or to
 * onCursorLoaded, which can switch to the default folder and load again. Search state is read from
 * the search EditText itself, and many methods branch on it. Listener and task objects get a
 * reference to this fragment, and the static methods take the fragment as a parameter and work on
 * its fields.
 */
package com.mitara.notes;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitara.notes.data.FolderListener;
import com.mitara.notes.data.NotesData;
import com.mitara.notes.data.NotesDataLoader;
import com.mitara.notes.dslv.DragFloatLayout;
import com.mitara.notes.dslv.DragSortHelper;
import com.mitara.notes.dslv.DragSortListener;
import com.mitara.notes.folder.Folder2;
import com.mitara.notes.folder.FolderCallback;
import com.mitara.notes.hslv.NotesListView;
import com.mitara.notes.hslv.RecycleInteractListener;
import com.mitara.notes.state.State;
import com.mitara.notes.state.module.NotesStateMachine.STATES;
import com.mitara.notes.state.module.StateMachineFragment;
import com.mitara.notes.utils.NotesLog;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.ListNotesItemLayout;
import com.mitara.notes.widget.NotesTitleBar;

import java.util.HashSet;

public class ListFragment extends StateMachineFragment implements FolderListener {

    /**
     * Inflated from the empty-view stub the first time updateEmptyView runs with empty search
     * text; null until then.
     */
    private RelativeLayout emptyLayout;
    NotesTitleBar titleBar;
    NotesListView listView;

    /**
     * Set when an empty special folder falls back to the default folder; the next normal load
     * clears it and closes any open swipe item.
     */
    private boolean stopSelectionPending;
    /**
     * Set when the last item is removed through the float layout and cleared on each normal load;
     * while set, canShowRecycleHint returns false.
     */
    private boolean recycleHintSuppressed;
    /**
     * Note id last passed to showDetail; onQueryComplete delays applying a cursor while this id
     * equals the activity's selected note id.
     */
    private long pendingNoteId;
    /**
     * True from reloadCurrentFolder until onCursorLoaded applies a cursor; a null cursor leaves it
     * true. Searches do not set it.
     */
    private boolean loadingData = false;

    private ListNotesAdapter notesAdapter;
    ListFragmentView fragmentView;
    private LinearLayout searchHeaderLayout;
    ImageView clearSearchButton;
    EditText searchEditText;
    /**
     * Compared by identity, not by id, against each row's note when a token 6 query completes.
     */
    NotesData draggedItem;
    ImageView dragImageView;
    /**
     * Non-null only while the snapshot of a moved row is attached to fragmentView; removeDragImage
     * recycles it and detaches the image view.
     */
    Bitmap dragBitmap;
    NotesDataLoader folderPresenter;
    boolean reloadPending = false;
    ViewPropertyAnimator transactionAnimation;
    /**
     * While true, onSearchTextChanged ignores edits; set by markSearchPending and cleared by
     * clearSearchMode.
     */
    boolean searchMode = false;
    NotesActivity notesActivity;
    private DisplayMetrics displayMetrics;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it;
     * carries the delayed enter, restore-focus and show-detail tasks.
     */
    final Handler uiHandler = new Handler();

    /**
     * -1 means no insert animation is queued; onQueryComplete animates only when this is positive
     * and insertPosition is at least 0, and resetInsertAnimation puts both back to -1.
     */
    long insertId = -1;
    private int insertPosition = -1;
    boolean scrollToTopPending = true;

    // Returns the visible list child showing the note with the given id, with its child index.
    static Pair<View, Integer> findItemView(ListFragment fragment, long noteId) {
        // Only attached children are scanned, so a note scrolled off screen returns null. Header
        // and footer rows have no item layout and are skipped.
        int childCount = fragment.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = fragment.listView.getChildAt(i);
            ListNotesItemLayout layout = (ListNotesItemLayout) child.findViewById(IdRes.list_item_layout);
            if (layout != null && layout.getNote() != null && layout.getNote().id == noteId) {
                return new Pair<>(child, i);
            }
        }
        return null;
    }

    static void removeItem(ListFragment fragment, ListNotesItemLayout layout, ItemRemoveCallback callback) {
        // The callback is wrapped in an ItemRemoveAction bound to the same row layout before the
        // list starts the removal.
        fragment.listView.removeItem(layout, new ItemRemoveAction(fragment, layout, callback));
    }

    static void openMoreView(ListFragment fragment) {
        // overridePendingTransition has to come right after startActivity so that the more-view
        // animations replace the default transition.
        fragment.startActivity(new Intent("mitara.intent.action.more_view"));
        fragment.notesActivity.overridePendingTransition(AnimRes.more_view_enter, AnimRes.more_view_exit);
    }

    static void onSearchTextChanged(ListFragment fragment) {
        // Empty text hides the clear button, reloads the folder and re-enables swiping. Any other
        // text runs a search and disables swiping, so rows cannot be swiped open while the list is
        // filtered.
        if (!fragment.searchMode) {
            String searchContent = fragment.searchEditText.getText().toString();
            if (TextUtils.isEmpty(searchContent)) {
                fragment.clearSearchButton.setVisibility(View.GONE);
                fragment.reloadCurrentFolder();
                fragment.listView.setSwipeEnabled(true);
            } else {
                fragment.folderPresenter.search(searchContent);
                fragment.listView.setSwipeEnabled(false);
            }
        }
    }

    static void deleteFloatItem(ListFragment fragment) {
        // The three float-item helpers differ only in the callback handed to scrollToInsertedItem:
        // delete, move or restore.
        fragment.scrollToInsertedItem(new DeleteFloatItemCallback(fragment));
    }

    static void moveFloatItem(ListFragment fragment) {
        fragment.scrollToInsertedItem(new MoveFloatItemCallback(fragment));
    }

    static void restoreFloatItem(ListFragment fragment) {
        fragment.scrollToInsertedItem(new RestoreFloatItemCallback(fragment));
    }

    static boolean clearSearchMode(ListFragment fragment) {
        // Lets text changes drive searches again; the result is always false.
        fragment.searchMode = false;
        return false;
    }

    static void removeDragImage(ListFragment fragment) {
        // A second call does nothing because dragBitmap is null after the first. The drawable is
        // cleared before recycle so the image view does not keep drawing a recycled bitmap.
        if (fragment.dragBitmap != null) {
            fragment.dragImageView.setImageDrawable(null);
            fragment.dragBitmap.recycle();
            fragment.dragBitmap = null;
            fragment.fragmentView.removeView(fragment.dragImageView);
        }
    }

    @Override
    public void onStateEnter(State stateMachineInState) {
        // The two list-state tasks run 500 ms and 1000 ms after entry. Swipe widths and the
        // adapter click listener are refreshed in every state, and notesAdapter must already exist
        // from onCreateView.
        super.onStateEnter(stateMachineInState);
        NotesLog.debug("MyListFragment    onStateEnter  " + stateMachineInState.getName());
        if (notesActivity != null && notesActivity.getCurrentState() == STATES.NotesListState) {
            uiHandler.postDelayed(new ListEnterTask(this), 500); 
            uiHandler.postDelayed(new ListEnterLateTask(this), 1000);
        }
        updateTitleWidth();
        notesAdapter.setClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The loader is created and this fragment registered as its listener before the first
        // reloadCurrentFolder, so that load's result reaches onQueryComplete.
        folderPresenter = new NotesDataLoader();
        folderPresenter.setListener(this);
        notesActivity = (NotesActivity) getActivity();
        NotesLog.debug("MyListFragment    : onCreate");
        // Screen width captured here is the slide distance in onCreateAnimator.
        displayMetrics = new DisplayMetrics();
        notesActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        reloadCurrentFolder();
        if (NotesUtil.isNeedChangeLang(getResources().getConfiguration().locale)) {
            folderPresenter.changeLanguage(new LanguageChangeCallback(this));
        }
        refreshTitleBar();
    }

    final void reloadCurrentFolder() {
        // Any running query is cancelled first, then loadingData marks the folder load as in
        // progress until onCursorLoaded.
        folderPresenter.cancel();
        loadingData = true;
        folderPresenter.loadFolder(NotesUtil.getCurrentFolderId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Each start in the list state repeats the current query. Non-empty search text is
        // searched again, otherwise the folder reloads. Needs searchEditText from onCreateView.
        super.onStart();

        if (notesActivity.getCurrentState() == STATES.NotesListState) {
            String searchContent = searchEditText.getText().toString();
            if (!TextUtils.isEmpty(searchContent)) {
                folderPresenter.search(searchContent);
            } else {
                reloadCurrentFolder();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Open swipe rows snap shut without animation, and the title bar's recycle mode is reset
        // to match the current folder.
        if (notesActivity.getCurrentState() == STATES.NotesListState) {
            listView.closeOpenedItem(false);
            titleBar.setRecycleMode(NotesUtil.isRecycleBinFolder());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The search field is made unfocusable before super restores view state, so the restore
        // cannot put focus in it; the task posted 50 ms later handles focusability after the
        // restore.
        if (searchEditText != null) {
            searchEditText.setFocusable(false);
        }
        super.onViewStateRestored(savedInstanceState);
        uiHandler.postDelayed(new RestoreSearchFocusableTask(this), 50); 
    }

    @Override
    public void onStateExit(State stateMachineOutState) {
        super.onStateExit(stateMachineOutState);
        NotesLog.debug("MyListFragment    onStateExit  " + stateMachineOutState.getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On both hide and show, any open swipe row closes without animation and touch tracking
        // resets, so a gesture cut off by the hide cannot carry over.
        super.onHiddenChanged(hidden);
        listView.closeOpenedItem(false);
        listView.resetTouchState();
        NotesLog.debug("MyListFragment     : onHiddenChanged: " + hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((NotesActivity) getActivity()).getNotesActionBar().setListFragment(this);
        String folderName = NotesUtil.getCurrentFolderName();
        getTitleBar().getTitleView().setText(folderName);
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters below: the list and search header must exist before listeners, header and
        // footer are attached, and the adapter is built before setAdapter.
        fragmentView = (ListFragmentView) layoutInflater.inflate(LayoutRes.list_fragment, container, false);
        listView = (NotesListView) fragmentView.findViewById(IdRes.notes_list);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        // FOCUS_BEFORE_DESCENDANTS lets the list take focus ahead of its rows, which requestFocus
        // relies on.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS); 
        listView.addRefreshHeader(notesActivity);
        fragmentView.setActivity(notesActivity);

        // Inflated without a parent and added as a list header, so the search field scrolls with
        // the notes.
        searchHeaderLayout = (LinearLayout) LayoutInflater.from(notesActivity).inflate(LayoutRes.search_header, null);

        searchEditText = (EditText) searchHeaderLayout.findViewById(IdRes.search_edit);
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnLongClickListener(new SearchLongClickListener(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        clearSearchButton = (ImageView) searchHeaderLayout.findViewById(IdRes.search_clear);
        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));

        listView.addHeaderView(searchHeaderLayout);

        
        // Footer spacer 1 px wide and list_footer_height tall; passing false makes it
        // unselectable, so it only adds space below the last note.
        View bottomView = new View(notesActivity);
        bottomView.setLayoutParams(new AbsListView.LayoutParams(1,
                (int)getResources().getDimension(DimenRes.list_footer_height)));
        listView.addFooterView(bottomView, null, false);
        

        // The title bar belongs to the activity layout, so it is looked up once and only its click
        // listeners are reset on each view creation.
        if (titleBar == null) {
            titleBar = (NotesTitleBar) notesActivity.findViewById(IdRes.title_bar);
            titleBar.setupRecycleMode(NotesUtil.isRecycleBinFolder());
        }
        titleBar.setLeftClickListener(new TitleBarLeftClickListener(this));
        titleBar.setRightClickListener(new TitleBarRightClickListener(this));
        notesAdapter = new ListNotesAdapter(notesActivity);

        notesAdapter.setMoveListener(moveListener);
        notesAdapter.setCheckListener(checkListener);
        notesAdapter.setLongClickListener(longClickListener);

        listView.setAdapter(notesAdapter);
        listView.setCallback(listCallback);

        // The same controller handles raw touches and is the list's drag-sort controller, so a
        // drag that starts from the drag_handle view goes through it.
        ListDragController dragTouch = new ListDragController(listView, IdRes.drag_handle);
        
        
        listView.setOnTouchListener(dragTouch);
        dragTouch.setDragStateListener(dragListener);
        dragTouch.setDragInitMode(0);

        
        
        listView.setDragSortController(dragTouch);
        
        listView.setDragSortListener(dslvListener);

        DragSortHelper dragController = new DragSortHelper(this, listView);
        listView.setDragSortHelper(dragController);

        listView.setListStateListener(new ListStateHandler(this));

        listView.requestFocus();

        // The list receives the list_view_stub and the fragment view for its own empty handling;
        // updateEmptyView uses a separate stub.
        ViewStub emptyViewStub = (ViewStub) fragmentView.findViewById(IdRes.list_view_stub);
        listView.setEmptyViews(emptyViewStub, fragmentView);
        return fragmentView;
    }

    public final NotesTitleBar getTitleBar() {
        // findViewById returns null if the activity has no title_bar, so callers may get null.
        if (titleBar == null) {
            titleBar = (NotesTitleBar) notesActivity.findViewById(IdRes.title_bar);
        }
        return titleBar;
    }

    @Override
    public void onResume() {
        // With search active in the list state, either the activity's pending clear runs once (its
        // flag is reset), or the field takes focus again and the soft keyboard is shown.
        super.onResume();
        if (isSearching() && notesActivity.getCurrentState() == STATES.NotesListState) {
            if (notesActivity.isClearSearchPending()) {
                clearSearch();
                notesActivity.resetClearSearchPending();
            } else {
                searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) notesActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Field initializers run at construction, so this watcher and the listener fields below exist
     * before onCreateView attaches them.
     */
    private final TextWatcher textWatcher = new SearchTextWatcher(this);

    public final void clearSearch() {
        // Does nothing when not searching. updateTitleBarState runs before the text and focus are
        // cleared, so the title bar sees the search as still active. setText("") fires the
        // watcher, which reloads the folder unless searchMode is set.
        if (isSearching()) {
            updateTitleBarState();
            listView.closeOpenedItem(false);
            clearSearchButton.setVisibility(View.GONE);
            searchEditText.setText("");
            searchEditText.clearFocus();
            hideSoftInput();
            listView.setSwipeEnabled(true);
        }
    }

    final void hideSoftInput() {
        // Uses the search field's window token, so the keyboard is hidden for the window that
        // holds the field.
        InputMethodManager imm = (InputMethodManager) notesActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    public final boolean isSearching() {
        // A focused but empty field counts as searching, and so does unfocused text. Only an
        // unfocused, empty field returns false.
        return searchEditText.isFocused() || !TextUtils.isEmpty(searchEditText.getText().toString());
    }

    public final int getNoteCount() {
        return notesAdapter.getItemCount();
    }

    @Override
    public final void onQueryComplete(int token, Cursor listCursor) {
        
        
        // Token 6 with a remembered dragged note takes the pinned-reorder path. Every other result
        // goes to the delayed, insert or plain load handling below.
        if (token == 6 && draggedItem != null) {
            int orphanHeight = 0;
            int count = listView.getChildCount();
            int i;
            
            HashSet<Long> layoutIds = new HashSet<>();
            int divideHeight = listView.getDividerHeight();
            View orphanView = null;
            // When the dragged note has pinned == 1, rows above it are collected until it is
            // found. orphanHeight is then minus its height plus divider, for example a 120 px row
            // with a 2 px divider gives -122.
            if (draggedItem.pinned == 1) {
                for (i = 0; i < count; i++) {
                    View view = listView.getChildAt(i);
                    ListNotesItemLayout itemlayout = (ListNotesItemLayout) view.findViewById(IdRes.list_item_layout);
                    if (itemlayout != null) {
                        NotesData data = itemlayout.getNote();
                        // Identity comparison: only the very NotesData object held by the row
                        // matches, not another object with the same id.
                        if (data == draggedItem) { 
                            orphanView = view;
                            orphanHeight = -orphanView.getHeight() - divideHeight;
                            break;
                        } else {
                            layoutIds.add(data.id);
                        }
                    }
                }

            } else {
                // Otherwise, pinned rows after the dragged row are collected and orphanHeight is
                // positive. The dragged row is skipped by continue, so its own pinned value never
                // ends the scan. Any other unpinned row ends it, even one above the dragged row.
                boolean foundDragged = false;
                for (int index = 0; index < count; index ++) {
                    View child = listView.getChildAt(index);
                    ListNotesItemLayout itemlayout = (ListNotesItemLayout) child.findViewById(IdRes.list_item_layout);
                    if (itemlayout != null) {
                        NotesData data = itemlayout.getNote();
                        if (data == draggedItem) { 
                            orphanView = child;
                            orphanHeight = orphanView.getHeight() + divideHeight;
                            foundDragged = true;
                            
                            continue;
                        }

                        // For rows [pinned A, dragged B, pinned C, unpinned D], A is passed over,
                        // B is found, C is added and D stops the loop, which leaves the set {C}.
                        if (foundDragged == true && data.pinned == 1) {
                            layoutIds.add(data.id);
                        }
                        
                        if (data.pinned == 0) break;
                    }
                }
            }

            // With no rows to shift or the dragged row off screen, the new cursor is applied at
            // once with no animation.
            if (layoutIds.size() <= 0 || orphanView == null) {
                
                
                listView.changeCursorFiltered(listCursor, isSearching() ? searchEditText.getText().toString() : null);
                scrollToTopPending = true;
                return;
            }
            
            // Snapshot the moved item so it can be animated over the list while the data changes.
            orphanView.setDrawingCacheEnabled(true);
            // The indicator is hidden before the drawing cache is read, so the snapshot does not
            // show it.
            orphanView.findViewById(IdRes.item_indicator).setVisibility(View.INVISIBLE);
            dragBitmap = Bitmap.createBitmap(orphanView.getDrawingCache());
            orphanView.setDrawingCacheEnabled(false);
            // The image view is created once with the first moved row's size and reused
            // afterwards.
            if (dragImageView == null) {
                dragImageView = new ImageView(notesActivity);
                dragImageView.setBackgroundColor(Color.TRANSPARENT);
                dragImageView.setPadding(0, 0, 0, 0);
                dragImageView.setLayoutParams(new ViewGroup.LayoutParams(orphanView.getWidth(), orphanView.getHeight()));
            }
            dragImageView.setImageBitmap(dragBitmap);
            // Added at the row's exact coordinates but kept GONE until the pre-draw listener acts
            // on it.
            dragImageView.setVisibility(View.GONE);
            
            ViewGroup.LayoutParams lparams = orphanView.getLayoutParams();
            fragmentView.addView(dragImageView, lparams);
            dragImageView.setX(orphanView.getX());
            dragImageView.setY(orphanView.getY());

            final int referheight = orphanHeight;
            final HashSet<Long> referset = layoutIds;
            // Registered before changeCursorFiltered, so the listener runs on the pre-draw pass
            // that lays out the new rows, with the old child count, shifted ids and offset.
            listView.getViewTreeObserver().addOnPreDrawListener(new PinnedItemsPreDrawListener(this, count, referset, referheight));
            listView.showUpList();
            listView.changeCursorFiltered(listCursor, isSearching() ? searchEditText.getText().toString() : null);
        } else {
            long id = notesActivity.getSelectedNoteId();
            // If the note being opened by showDetail is still selected, the cursor is applied 200
            // ms later through DelayedCursorUpdateTask instead.
            if (pendingNoteId > 0 && pendingNoteId == id) {
                listView.postDelayed(new DelayedCursorUpdateTask(this, id, token, listCursor), 200L);
                return;
            }

            // A queued insert with a valid position starts the insert animation. onCursorLoaded
            // runs either way.
            if (insertId > 0) {
                int toPosition = insertPosition;
                if (toPosition < 0) {
                    NotesLog.debug("Do not need to run insert animation");
                } else {
                    listView.animateInsert(new InsertAnimationCallback(this), null, toPosition, true);
                }
                onCursorLoaded(token, listCursor);
            } else {
                onCursorLoaded(token, listCursor);
            }
        }
    }

    public final void resetInsertAnimation() {
        insertId = -1;
        insertPosition = -1;
    }

    final void onCursorLoaded(int token, Cursor listCursor) {
        // A null cursor is only logged: no view changes, and loadingData stays true.
        if (listCursor == null) {
            NotesLog.error("Listfragment, token:" + token + " cursor is null");
        } else {
            int folderId = NotesUtil.getCurrentFolderId().getId();
            // Folder ids 2, 3 and 4 with no rows and no search text fall back to folder 1 and
            // reload, which leads to a second onCursorLoaded with that folder's cursor.
            boolean foldernullhint = folderId == 4 || folderId == 3 || folderId == 2;
            if (foldernullhint && listCursor.getCount() == 0 && TextUtils.isEmpty(searchEditText.getText().toString())) {
                // An empty special folder falls back to the default folder.
                Resources res = NotesApplication.getInstance().getResources();
                String title = res.getString(StringRes.default_folder_name);
                NotesUtil.updateCurrentFolderInfo(new Folder2(1, ""), title);
                getTitleBar().getTitleView().setText(StringRes.default_folder_name);
                refreshTitleBar();
                updateTitleWidth();
                // The title bar's recycle mode is left alone while the detail screen is showing.
                if (notesActivity.getCurrentState() != STATES.DetailState) {
                    titleBar.setRecycleMode(NotesUtil.isRecycleBinFolder());
                }
                reloadCurrentFolder();
                stopSelectionPending = true;
            } else {
                listView.changeCursorFiltered(listCursor, isSearching() ? searchEditText.getText().toString() : null);
                listView.notifyDataLoaded();
                loadingData = false;
                recycleHintSuppressed = false;
                scrollToTopPending = true;
                if (stopSelectionPending) {
                    stopSelectionPending = false;
                    closeOpenedItem();
                }
            }
            // Both branches refresh the empty view and clear the activity's selected note id.
            updateEmptyView(listCursor);
            notesActivity.setSelectedNoteId(-1L);
        }
    }

    public final void onCursorChanged(Cursor cursor) {
        // Swaps in the changed cursor without the load-completion steps of onCursorLoaded.
        // Clearing non-empty search text fires the watcher, which reloads the folder unless
        // searchMode is set.
        listView.updateCursor(cursor);
        updateEmptyView(cursor);
        if (!NotesUtil.isRecycleBinFolder()) {
            refreshTitleBar();
        }
        updateTitleWidth();
        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
            searchEditText.setText("");
            searchEditText.clearFocus();
        }
    }

    private void refreshTitleBar() {

        NotesUtil.getCurrentFolderId();
        // getTitleBar may return null when the activity has no title bar.
        if (getTitleBar() != null) {
            getTitleBar().refresh();
        }
    }

    private void updateEmptyView(Cursor cursor) {
        // Runs only with empty search text, so a search with no matches never shows the empty
        // layout or hides the search header.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            if (emptyLayout == null) {
                final ViewStub viewStub = (ViewStub) fragmentView.findViewById(IdRes.empty_view_stub);
                viewStub.inflate();
                emptyLayout = (RelativeLayout) fragmentView.findViewById(IdRes.empty_view);
            }
            if (cursor != null && cursor.getCount() != 0) {
                searchHeaderLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else { 
                hideSoftInput();
                searchHeaderLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Attached to the adapter in onStateEnter rather than in onCreateView.
     */
    private final ItemClickListener clickListener = new AdapterItemClickHandler(this);

    public final void showDetail(long pendingNoteId, STATES detailState) {
        // Acts only when no fragment transaction is running, the fragment is visible and the
        // activity is in the list state; otherwise the call does nothing.
        if (!isTransactionRunning() && !isHidden() && notesActivity
                .getCurrentState() == STATES.NotesListState) { 
            
            if (getFragmentManager() != null) {
                if (fragmentView.isOverlayShown()) {
                    fragmentView.hideOverlay();
                }
                // The state changes first, the detail task is posted 100 ms later, and
                // pendingNoteId is recorded so onQueryComplete can hold back a cursor meant for
                // that note.
                notesActivity.changeState(detailState);
                DetailFragment detailFragment = (DetailFragment)getFragmentManager().findFragmentByTag(DetailFragment.class.getName());
                ListFragment listFragment = (ListFragment)getFragmentManager().findFragmentByTag(ListFragment.class.getName());
                
                uiHandler.postDelayed(new ShowDetailTask(this, listFragment, detailFragment), 100);
                this.pendingNoteId = pendingNoteId;
                String searchContent = "";
                if (isSearching()) {
                    searchContent = searchEditText.getEditableText().toString();
                }
                // Search words are an empty string unless a search is active; the note id goes
                // into the detail fragment's arguments under "notes_id".
                detailFragment.setSearchWords(searchContent);
                detailFragment.getArguments().putLong("notes_id", pendingNoteId);
                titleBar.onShowDetail();
            }
        }
    }

    public final boolean handleBackPressed() {
        // Back handling closes an open or opening swipe row with animation first, then clears an
        // active search. false means neither applied and the caller handles back.
        if (listView.isItemOpened() || listView.isItemOpening()) {
            listView.closeOpenedItem(true);
            return true;
        } else if (isSearching()) {
            clearSearch();
            return true;
        }
        return false;
    }

    public final void closeOpenedItem() {
        if (listView.isItemOpened() || listView.isItemOpening()) {
            listView.closeOpenedItem(false);
        }
    }

    private void updateTitleWidth() {
        // The swipe menu width comes from the recycle icon or from the menu text, and the maximum
        // adds swipe_extra_width.
        Resources res = NotesApplication.getInstance().getResources();
        int realSplitWidth;
        if (NotesUtil.isRecycleBinFolder()) {
            Drawable d = res.getDrawable(DrawableRes.recycle_swipe_icon);
            int iconWidth = d.getIntrinsicWidth();
            // 70 percent of the icon width, truncated: a 96 px icon gives 67.
            realSplitWidth = (int)((double)iconWidth * 0.7);
        } else {
            String textHint = res.getText(StringRes.swipe_menu_text).toString();
            TextPaint textPaint = new TextPaint();
            float textSize = res.getDimension(DimenRes.swipe_text_size);
            textPaint.setTextSize(textSize);
            float textWidth = Layout.getDesiredWidth(textHint, 0, textHint.length(), textPaint);
            // Text width plus 68 dp. At density 2.0, a 100 px label gives 100 + 136 = 236.
            float marginWidth = 68 * res.getDisplayMetrics().density;
            realSplitWidth =(int)((int) textWidth + marginWidth);
        }

        int splitInWidth = res.getInteger(IntegerRes.swipe_extra_width);
        listView.setSwipeMenuWidth(realSplitWidth);
        listView.setSwipeMaxWidth(realSplitWidth + splitInWidth);
    }
    private final ItemMoveListener moveListener = new ItemMoveHandler(this);

    private final DragStateListener dragListener = new DragStateHandler(this);

    private final DragSortListener dslvListener = new ListDragSortHandler(this);

    private final ItemLongClickListener longClickListener = new ItemLongClickHandler(this);

    private final ItemCheckListener checkListener = new ItemCheckHandler(this);

    @Override
    public void onDestroyView() {
        // The list's cursor is detached before the view hierarchy is destroyed.
        listView.changeCursor((Cursor) null);
        super.onDestroyView();
    }

    public final void scrollToTop() {
        // listView is null before onCreateView, so the call is skipped then.
        if (listView != null) {
            listView.closeOpenedItem(false);
            listView.smoothScrollToPosition(0);
        }
    }

    public final void setSearchPending(boolean isSearching) {
        reloadPending = isSearching;
    }

    public final void updateTitleBarState() {
        boolean editEmpty = TextUtils.isEmpty(searchEditText.getText());
        // The normal title bar state holds only when the search field is both unfocused and empty.
        titleBar.setNormalState(!searchEditText.isFocused() && editEmpty);
    }

    private void scrollToInsertedItem(final ItemRemoveCallback after) {
        // Removes the first child of the drag float layout, not the inserted row. With no float
        // layout nothing happens and the callback is never handed over.
        DragFloatLayout dslv = (DragFloatLayout) listView.getFloatLayout();
        if (dslv != null) {
            // Removing the last item sets recycleHintSuppressed so no recycle hint appears for the
            // now-empty list.
            if (notesAdapter.getItemCount() == 1) {
                recycleHintSuppressed = true;
            }

            ListNotesItemLayout listNotesItemLayout = (ListNotesItemLayout) dslv.getChildAt(0);
            listView.removeFloatItem(new ItemRemoveAction(this, listNotesItemLayout, after));
        }
    }

    public final boolean canShowRecycleHint() {
        // A hint needs the recycle bin folder, no folder load in progress and no suppression from
        // the last removal.
        return !recycleHintSuppressed && NotesUtil.isRecycleBinFolder() && !loadingData;
    }

    public final FolderCallback createFolderCallback() {
        return new FolderChangeHandler(this);
    }
    public final void markSearchPending() {
        // Text edits stop driving searches until clearSearchMode resets the flag.
        searchMode = true;
    }

    private RecycleInteractListener listCallback = new ListRecycleInteractHandler(this);
    final Animator.AnimatorListener animatorListener = new FragmentAnimatorListener(this);
    public final boolean hasTransitionAnimation() {
        return transactionAnimation != null;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // A running transition is cancelled before a new one is chosen, so two slides never run on
        // the view together.
        if (mTransactionAnimation != null && mTransactionAnimation.isRunning()) {
            mTransactionAnimation.cancel();
        }
        mTransactionAnimation = null;
        // nextAnim 0 or any value other than the two slide ids returns null, and the framework
        // then uses no custom animator.
        if (nextAnim != 0) {
            if (IdRes.anim_slide_in == nextAnim) {
                mTransactionAnimation = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, -displayMetrics.widthPixels, 0)
                        .setDuration(getResources().getInteger(IntegerRes.fragment_anim_duration));
                mTransactionAnimation.setInterpolator(new DecelerateInterpolator());
            } else if (IdRes.anim_slide_out == nextAnim) {
                // Before sliding out, title bar popups are closed, the title disabled and its
                // animations stopped so the hide animation runs alone.
                titleBar.hidePopups();
                titleBar.setTitleEnabled(false);
                titleBar.stopAnimations();
                titleBar.startHideAnimation();
                mTransactionAnimation = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, 0, -displayMetrics.widthPixels)
                        .setDuration(getResources().getInteger(IntegerRes.fragment_anim_duration));
                mTransactionAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            }
        }
        return mTransactionAnimation;
    }

    // Slides a newly inserted item in from the left.
    static void runInsertAnimation(ListFragment fragment, View view) {
        // A null view cancels the queued insert through resetInsertAnimation. Otherwise the row
        // slides in from one full width to the left over 200 ms, and InsertAnimationListener is
        // notified.
        if (view == null) {
            NotesLog.debug("Scroll animation, insert view is null");
            fragment.resetInsertAnimation();
        } else {
            int width = view.getWidth();
            Animation animation = new TranslateAnimation(-width, 0.0F, 0.0F, 0.0F);
            animation.setDuration(200L);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setAnimationListener(new InsertAnimationListener(fragment, view));
            view.startAnimation(animation);
        }
    }
}

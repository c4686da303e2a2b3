/*
 * A note-list fragment built on AbsListFragment. onCreateView inflates a ListFragmentView host,
 * adds drag-to-sort, a footer spacer, a search header with a VIP expiry view and an animation
 * cache list, then hands the host to the parent through createListView. showFolder records the new
 * current folder in NotesUtil, updates the title and action bar, and queries that folder's notes
 * asynchronously. When the result arrives, it can play an exit animation over the old rows and a
 * fade-in of the new ones. showNoteList sends empty folders with ids 2, 3 or 4 to the default
 * folder. The SearchController, created from the actionBar and searchBarChangeListener fields,
 * decides whether adds are ignored and how note selection and selection mode behave.
 */
package com.mitara.notes.v2.list;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.bd.ai.VipInfo;
import com.mitara.notes.NoteListDragSortController;
import com.mitara.notes.NotesActivity;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.anime.SimpleAnimationListener;
import com.mitara.notes.base.R;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.dslv.DragSortListView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.widget.VipExpiryView;
import com.mitara.notes.widget.IActionBar;
import com.mitara.notes.widget.NoteListViewAnimCache;

import me.jessyan.autosize.internal.CancelAdapt;

import com.draberen.applogdeviceid.AppLogHelper;
import unnamed.BaseDialogPresenter;
import com.mitara.notes.folder.FolderId;
import unnamed.FolderDialogController;
import unnamed.FolderItem;
import unnamed.NoteDialogManager;
import unnamed.NotesData;
import unnamed.NotesLog;
import unnamed.ObservableSearchBar;
import unnamed.SearchController;
import unnamed.SearchBarView;
import unnamed.SidebarDropHandler;
import unnamed.VipInfoManager;

public class ListFragment extends AbsListFragment
        implements CancelAdapt {

    /**
     * Taken from the search header in initListView; updateVip writes each VipInfo into it.
     */
    private VipExpiryView vipExpiryView;

    private SearchController searchController;
    private NoteListViewAnimCache animCache;
    /**
     * Read only once, when initListView creates the SearchController, so it must be set before
     * onCreateView.
     */
    private ObservableSearchBar.SearchBarChangeListener searchBarChangeListener;

    private ConstraintLayout rootLayout;
    /**
     * Captured once in onCreate; onCreateAnimator uses its pixel width as the slide distance.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Created in onCreate as a FolderDialogController and registered until onDestroy.
     */
    private BaseDialogPresenter presenter;
    private NoteListHost fragmentView;
    /**
     * Null until onCreateView; showFolder and isInSelectionMode check for that.
     */
    private NotesListView listView2;

    private IActionBar actionBar;

    /**
     * The drag controller calls this when it builds the floating row, so the list enters drag mode
     * as a drag starts; dragCancelListener below leaves drag mode when the drag is cancelled.
     */
    private final NoteListDragSortController.OnCreateFloatViewListener floatViewListener = new NoteListDragSortController.OnCreateFloatViewListener() {
        @Override
        public void onFloatViewPrepare(View floatView) {
            listView2.enterDragMode();
        }
    };

    private final DragSortListView.OnCancelDragListener dragCancelListener = new DragSortListView.OnCancelDragListener() {
        @Override
        public void onCancelDrag() {
            listView2.exitDragMode();
        }
    };

    /** The list's selection mode, as NotesActivity asks for it before opening a folder. */
    public interface SelectionController {
        boolean isSelecting();

        void exit();
    }

    /**
     * isSelecting is true only while the list is filtering. exit calls closeSelectionMode, which
     * in that case re-shows the search bar instead of running the parent's selection-mode exit.
     */
    private final SelectionController selectionController = new SelectionController() {
        @Override
        public boolean isSelecting() {
            return isInSelectionMode();
        }

        @Override
        public void exit() {
            closeSelectionMode();
        }
    };

    public SelectionController getSelectionController() {
        return selectionController;
    }

    /** The list is filtered by a search, so the action bar shows the search, not the folder. */
    private boolean isInSelectionMode() {
        return listView2 != null && listView2.isFiltering();
    }

    /**
     * Runs from onStart when the fragment is visible and whenever it is unhidden. reloadNotes also
     * resets the title from the current folder name.
     */
    private void refreshOnShow() {
        reloadNotes();
        updateActionBar();
        updateDeleteSlideWidth();
    }

    private void setupSearchHeader() {
        // animCache is the host's anim_list view, which animateFolderChange fills with the old
        // rows. The invisible, non-selectable header gives it a header row like the real list's
        // search header. Any exception from addHeaderView is printed and setup continues.
        animCache = (NoteListViewAnimCache) fragmentView.getListFragmentView()
                .findViewById(R.id.anim_list);
        View searchHeader = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_fragment_search_view, null);
        searchHeader.setVisibility(View.INVISIBLE);
        try {
            animCache.addHeaderView(searchHeader, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ensureEmptyView() {
        if (listView2.getEmptyView() == null) {
            // A ViewStub can be inflated only once, so the empty view is inflated only while the
            // list has none; later calls skip it.
            ViewStub stub = fragmentView.getListFragmentView().findViewById(R.id.empty_note_view);
            listView2.setEmptyView(stub.inflate());
        }
    }

    private void observeVip() {
        // Tied to the view lifecycle owner, so updates stop when the view is destroyed and a
        // recreated view observes again.
        VipInfoManager.INSTANCE.getVipInfoLiveData().observe(getViewLifecycleOwner(), (Observer<VipInfo>) info -> updateVip(info));
    }

    private boolean isBusy() {
        // While a search is active or a fragment transition animation runs, addNote ignores new
        // notes.
        return (searchController != null && searchController.isSearchActive())
                || isTransactionRunning();
    }

    private void updateVip(VipInfo info) {
        vipExpiryView.setVipInfo(info);
    }

    private void resetListState() {
        if (fragmentView != null) {
            fragmentView.reloadList();
        }
        if (listView2 != null) {
            listView2.resetScrolledChild(false);
        }
    }

    /**
     * Returns true and switches to the default folder without animation when the current folder id
     * is 2, 3 or 4, the cursor is null or has no rows, and the list is not filtering. For example,
     * folder 3 with a zero-row cursor leads to showFolder(default, false), and showNoteList then
     * closes that cursor. With the same folder and a filter active, the empty list is shown as is.
     */
    private boolean handleEmptyFolder(Cursor cursor) {
        int folderId = NotesUtil.getCurrentFolderId().getId();
        boolean countZero = cursor == null || cursor.getCount() == 0;
        boolean isTargetFolder = folderId == 4
                || folderId == 3
                || folderId == 2;
        if ((isTargetFolder && countZero) && !listView2.isFiltering()) {
            showFolder(NotesUtil.getDefFolder(NotesApplication.getAppContext()), false);
            return true;
        }
        return false;
    }

    private void updateActionBar() {
        // While filtering, the method returns before touching the bar, leaving it as the search
        // set it.
        if (actionBar == null || isHidden() || isInSelectionMode()) {
            return;
        }
        actionBar.enterState(1, NotesUtil.isRecycleBinFolder());
        // NEW_NOTE is disabled only in the folder with id 4.
        boolean isRecycleBinFolder = NotesUtil.getCurrentFolderId().getId() == 4;
        actionBar.setBtnEnable(IActionBar.ButtonID.NEW_NOTE, !isRecycleBinFolder);
    }

    /**
     * Hands the adapter's old cursor and the visible data range to animCache so the old rows can
     * play an exit animation over the list.
     */
    private void animateFolderChange(Cursor newCursor) {
        NotesListView list = this.listView2;
        NoteListViewAnimCache animCache2 = this.animCache;

        Cursor oldCursor = adapter.getCursor2();

        // Header rows are subtracted to get adapter positions. For example, first visible 3, last
        // visible 9 and one header give start 2 and end 8, so 7 rows are cached. With the header
        // on screen, first visible 0 gives -1, which is clamped to 0.
        int startPosition = list.getFirstVisiblePosition()
                - list.getHeaderViewsCount();
        if (startPosition <= 0) {
            startPosition = 0;
        }

        int endPosition = list.getLastVisiblePosition()
                - list.getHeaderViewsCount();
        // End is never below start, so the cached count is at least 1. Even a list showing only
        // its header caches one row.
        if (endPosition <= startPosition) {
            endPosition = startPosition;
        }

        animCache2.setData(oldCursor, startPosition, endPosition - startPosition
                + 1);

        // Trigger the animation if the new cursor is not empty.
        if (newCursor != null && newCursor.getCount() > 0) {
            // Set the selection from top accordingly.
            int selection;
            // Uses 0 while the header is still on screen and 1 otherwise. top is the first child's
            // offset, so the cache starts at the same scroll position as the real list.
            if (list.getFirstVisiblePosition() < list.getHeaderViewsCount()) {
                selection = 0;
            } else {
                selection = 1;
            }
            int top = 0;
            View itemView = list.getChildAt(0);
            if (itemView != null) {
                top = itemView.getTop();
            }
            animCache2.setSelectionFromTop(selection, top);

            animCache2.startFolderExitAnimation();
        }
    }

    /**
     * Waits for the next pre-draw, after the new rows are laid out, and removes itself so it runs
     * once. Each row then fades in and slides up 30 px over 200 ms after a 200 ms offset, starting
     * a quarter of the animation's duration after the row before it.
     */
    private void animateLayoutIn() {
        final NotesListView listView = this.listView2;
        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                listView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Hides the list until the layout animation starts, so the new rows do not flash
                // fully drawn before animating. onAnimationStart restores the alpha.
                listView.setAlpha(0f);

                AnimationSet set = new AnimationSet(true);
                set.setInterpolator(new DecelerateInterpolator());

                Animation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(200);
                set.addAnimation(animation);

                animation = new TranslateAnimation(0, 0, 30, 0);
                animation.setDuration(200);
                set.addAnimation(animation);

                set.setStartOffset(200);

                LayoutAnimationController controller = new LayoutAnimationController(
                        set, 0.25f);
                listView.setLayoutAnimation(controller);
                listView.startLayoutAnimation();
                listView.setLayoutAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clears the listener and the layout animation so later relayouts do not
                        // replay the fade-in.
                        listView.setLayoutAnimationListener(null);
                        listView.setLayoutAnimation(null);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        listView.setAlpha(1f);
                    }
                });
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * Needs actionBar and searchBarChangeListener set beforehand, because both are passed to the
     * SearchController as they are at this moment.
     */
    private void initListView() {
        listView2 = fragmentView.getListView();
        listView2.setEnableDragBg(true);
        View footView = new View(context);
        // A non-selectable blank footer with the note_list_footview_height height, added below the
        // last note.
        footView.setLayoutParams(new AbsListView.LayoutParams(1, (int) getResources().getDimension(R.dimen.note_list_footview_height)));
        listView2.addFooterView(footView, null, false);
        NoteListDragSortController controller = new NoteListDragSortController(listView2, R.id.linearlayout_detail, 2, 0);
        controller.setOnCreateFloatViewListener(floatViewListener);
        controller.setBackgroundColor(Color.TRANSPARENT);
        // The same controller acts as the touch listener and the float view manager, and drags
        // start from the linearlayout_detail view.
        listView2.setOnTouchListener(controller);
        listView2.setFloatViewManager(controller);
        listView2.setOnCancelDragListener(dragCancelListener);
        SidebarDropHandler dragEventHandler = new SidebarDropHandler(this, listView2);
        listView2.setDragEventHandler(dragEventHandler);

        SearchBarView searchHeader = new SearchBarView(context);
        // The search field is not focusable, so a tap runs the click listener below, which opens
        // the search with an empty, forced keyword and reports a search_note event.
        searchHeader.createEditText().setFocusable(false);
        View header = searchHeader.getRootView();
        vipExpiryView = searchHeader.getVipExpiryView();
        searchHeader.createEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.clearFocus();
                setSearchKeyword2("", true);
                AppLogHelper.reportEvent("search_note");
            }
        });
        listView2.addHeaderView(header);
        searchController = new SearchController(context, fragmentView, header, actionBar);
        searchController.setOnSearchBarChangeListener(searchBarChangeListener);
    }

    @Override
    public void showFolder(final FolderItem folder, final boolean animate) {
        // Does nothing when the folder is already current or the list view does not exist yet.
        if (folder.getFolderId() == NotesUtil.getCurrentFolderId().getId()) {
            return;
        }

        if (listView2 == null) {
            return;
        }

        setSearchVisible(true);

        NotesUtil.updateCurrentFolderInfo(new FolderId(folder), folder.getName());
        updateDeleteSlideWidth();

        updateActionBar();

        // Folders with ids of 100 or more use their own name as the title. Lower ids get a name
        // from setTitleByFolderId, so folder 120 named "Work" shows "Work" while folder 2 shows
        // the name NotesUtil gives for id 2.
        if (folder.getFolderId() >= 100) {
            setTitle(folder.getName());
        } else {
            setTitleByFolderId(folder.getFolderId());
        }

        NoteDataManager manager = new NoteDataManager(listView2.getContext());

        manager.queryNoteListByFolderAsync(folder.getFolderId(),
                new NotesDataManager.QueryCallback() {
                    @Override
                    public boolean onQueried(Cursor noteListCursor) {
                        // A result that arrives after the fragment is detached is not shown, and
                        // false is returned.
                        if (!isAttached()) {
                            return false;
                        }
                        if (animate) {
                            // Must run before showNoteList, because it reads the adapter's
                            // still-current old cursor.
                            animateFolderChange(noteListCursor);
                        }
                        showNoteList(noteListCursor, animate);
                        if (noteListCursor != null) {
                            int count = noteListCursor.getCount();
                            NotesLog.logTransition("ListFragment-", "folder changed to " + folder.getFolderId() + "  count: " + count);
                            // Rows fade in only for animated changes that load at least one note.
                            if (animate && count > 0) {
                                animateLayoutIn();
                            }
                        }

                        return true;
                    }
                });
    }

    @Override
    public void addNote(NotesData note) {
        // Notes added while a search is active or a transition runs are not passed to the parent.
        if (isBusy()) {
            return;
        }
        super.addNote(note);
    }

    @Override
    public void updateFooter(boolean newNode) {
        super.updateFooter(newNode);

    }

    @Override
    public void showNoteList(Cursor noteListCursor, boolean animCleared) {
        // The empty view must exist before the parent binds the cursor.
        ensureEmptyView();
        if (handleEmptyFolder(noteListCursor)) {
            // The redirected cursor never reaches the parent, so it is closed here.
            if (noteListCursor != null) {
                noteListCursor.close();
            }
            return;
        }
        super.showNoteList(noteListCursor, animCleared);
    }

    @Override
    public void reloadNotes() {
        super.reloadNotes();
        // After the parent reloads, the title is reset from the current folder's name.
        setTitle(NotesUtil.getCurrentFolderName(this.context.getApplicationContext()));
    }

    @Override
    public void setAdapter(NoteListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        // On each drag callback, the item's clip is hidden while the list is in drag mode and
        // shown otherwise.
        listAdapter.setOnItemDragListener(new NoteListAdapter.OnItemDragListener() {
            @Override
            public void onItemDrag(NoteListItem item) {
                PhoneNoteListItemView view = (PhoneNoteListItemView) item.getItemViewLayout();
                boolean show = !listView2.inDragMode();
                view.setClipVisible(show);
            }
        });
    }

    @Override
    public void onNoteSelected(NotesData note, boolean canOpenReadonly, String orderType) {
        // When the search bar is visible, it is hidden first and the note opens 200 ms later.
        // ListFragment.super reaches the parent's implementation from inside the Runnable.
        if (searchController.isSearchVisible()) {
            searchController.hideSearchBar();
            searchController.getContainer().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListFragment.super.onNoteSelected(note, canOpenReadonly, orderType);
                }
            }, 200);
            return;
        }
        super.onNoteSelected(note, canOpenReadonly, orderType);
    }

    @Override
    public void handleDeleteNoteArgs(Bundle args) {
        super.handleDeleteNoteArgs(args);
        // A search_text keyword is copied into the fragment's arguments. If the fragment is not
        // attached yet, onActivityCreated later passes those arguments back here to run the
        // search.
        String keyword = args.getString("search_text", null);
        Bundle fragmentArgs = getArguments();
        if (fragmentArgs != null && keyword != null) {
            fragmentArgs.putString("search_text", keyword);
        }
        if (!isAttached()) {
            return;
        }
        // Once the search starts, the keyword is removed from the arguments so it is not replayed.
        if (keyword != null) {
            startSearch(keyword);
            if (fragmentArgs != null) {
                fragmentArgs.remove("search_text");
            }
        }
    }

    public void setTitleByFolderId(int folderId) {
        if (actionBar != null) {
            setTitle(NotesUtil.getFolderNameByCustomLanguage(context.getApplicationContext(),
                    folderId));
        }
    }

    public void setTitle(String title) {
        if (actionBar != null) {
            actionBar.setButtonViewText(IActionBar.ButtonID.TITLE, title);
        }
    }

    public FolderDialogController getPresenter() {
        // The cast holds because onCreate always creates the presenter as a
        // FolderDialogController.
        return (FolderDialogController) this.presenter;
    }

    public void dismissSearch() {
        if (searchController != null) {
            searchController.dismiss();
        }
    }

    public void setActionBar(IActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Both search wrappers below do nothing before onCreateView creates the controller. Note that
     * the argument order is swapped for SearchController.setKeyword.
     */
    public void setSearchKeyword2(String keyword, boolean forceUpdate) {
        if (searchController != null) {
            searchController.setKeyword(forceUpdate, keyword);
        }
    }

    public void setSearchVisible(boolean visible) {
        if (searchController != null) {
            searchController.setVisible(visible);
        }
    }

    public void setOnSearchBarChangeListener(ObservableSearchBar.SearchBarChangeListener listener) {
        this.searchBarChangeListener = listener;
    }

    public void setRootLayout(ConstraintLayout layout) {
        this.rootLayout = layout;
    }

    public void attachSelectionView(View view) {
        // Requires onCreate to have run, since the presenter is created there.
        presenter.showWithView(view);
    }

    /**
     * Saves focus, selection start as position, selection end as offset, and the text under
     * "search-state". Nothing is stored when there is no controller or editor.
     */
    public void saveSearchState(Bundle heldState) {
        SearchState state = new SearchState();
        EditText searchEditText =
                searchController != null ? searchController.getSearchBar().getSearchEditor() : null;
        if (searchEditText != null) {
            state.searching = searchEditText.isFocused();
            state.position = searchEditText.getSelectionStart();
            state.offset = searchEditText.getSelectionEnd();
            state.keyword = searchEditText.getText().toString();
            heldState.putParcelable("search-state", state);
        }
    }

    public void openMoreView() {
        // Hides the settings red dot, starts the activity for the more_view action, and replaces
        // the transition with pop_up_in for the new screen and fake_anim for this one.
        actionBar.setBtnRedDotVisible(IActionBar.ButtonID.SETTINGS, View.GONE);
        Intent intent = new Intent();
        intent.setAction("mitara.intent.action.more_view");
        startActivity(intent);
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
        }
    }

    public void startSearch(String keyword) {
        // Unlike the header tap, which forces the update, this does not force it.
        setSearchKeyword2(keyword, false);
    }

    public void scrollToTop2() {
        listView2.resetDragBackground();
    }

    @Override
    protected void setSyncing(boolean enable) {
        // Only a NotesActivity host has its touch blocked while syncing; other hosts are left as
        // they are.
        final Activity activity = getActivity();
        if (activity instanceof NotesActivity) {
            ((NotesActivity) activity).setTouchBlocked(enable);
        }
    }

    @Override
    public boolean closeSelectionMode() {
        // While filtering, the search bar is re-shown and true is returned without calling the
        // parent.
        if (listView2.isFiltering()) {
            setSearchVisible(true);
            return true;
        }
        return super.closeSelectionMode();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NotesLog.logVerbose("ListFragment--onActivityCreated");

        Bundle args = getArguments();
        // Replays arguments such as a pending search_text once the activity exists.
        if (args != null && !args.isEmpty()) {
            handleDeleteNoteArgs(args);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFooterBar(new NoteDialogManager(context));
        // The listener registered here is unregistered in onDestroy.
        presenter = new FolderDialogController(context, this);
        presenter.registerListener();
        displayMetrics = new DisplayMetrics();
        // Assumes the activity is present during onCreate. The metrics are read once and are not
        // updated afterwards.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter,
                                     int nextAnim) {
        // A running transition animator is cancelled first so two animators do not drive
        // translationX together.
        if (mTransactionAnimation != null && mTransactionAnimation.isRunning()) {
            mTransactionAnimation.cancel();
        }
        mTransactionAnimation = null;
        // Slides by the full screen width: entering goes from -width to 0 with deceleration, and
        // leaving goes from 0 to -width. On a 1080 px screen, entering starts at -1080. Any other
        // nextAnim, or 0, returns null.
        if (nextAnim != 0) {
            if (R.id.slide_in_from_left == nextAnim) {
                mTransactionAnimation = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, -displayMetrics.widthPixels, 0)
                        .setDuration(getResources().getInteger(R.integer.transit_duration));
                mTransactionAnimation.setInterpolator(new DecelerateInterpolator());
            } else if (R.id.slide_out_to_left == nextAnim) {
                mTransactionAnimation = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, 0, -displayMetrics.widthPixels)
                        .setDuration(getResources().getInteger(R.integer.transit_duration));
                mTransactionAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            }
        }

        return mTransactionAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must exist before super.onCreateView, which gets it back through
        // createListView.
        fragmentView = (ListFragmentView) inflater.inflate(
                R.layout.fragment_list, container, false);

        initListView();
        setupSearchHeader();
        // Must come after initListView, since updateVip writes into the vipExpiryView that
        // initListView sets.
        observeVip();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregisterListener();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        NotesLog.logVerbose("ListFragment : onHiddenChanged: " + hidden);

        // Hiding reloads the host list and resets the scrolled child. Showing reloads notes and
        // refreshes the action bar.
        if (hidden) {
            resetListState();
        } else {
            refreshOnShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any open presenter dialog whenever the fragment pauses.
        presenter.dismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list is refreshed only when the fragment is visible, but search state is restored
        // every time. searchController already exists because onCreateView runs before onStart.
        if (!isHidden()) {
            refreshOnShow();
        }
        searchController.restoreState();
    }

    @Override
    protected NoteListHost createListView(Context context, ViewGroup parent) {
        // Returns the host inflated in onCreateView instead of creating a new one; the parameters
        // are not used.
        return fragmentView;
    }
}

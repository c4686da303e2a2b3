/*
 * An abstract fragment that shows notes from the notes provider in a swipeable list and reacts to
 * taps, swipes, item buttons and sync results. On resume it queries either one folder or all notes
 * through NotesDataManager. The resulting cursor goes through showCursor, which moves a debouncing
 * content observer onto it and hands it to the list view. Item actions change the data through the
 * manager, slide the row out, and then reload. The `refreshing` flag links these paths: while it
 * is set, query results and observer-driven reloads are dropped, and animation paths set it with a
 * two-second automatic reset. setAdapter must be called before onCreateView, because bindListView
 * uses the adapter without a null check.
 */
package com.mitara.notes.v2.list;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.mitara.notes.BaseFragment;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.NotesBaseActivity;
import com.mitara.notes.base.R;
import unnamed.NotesData;
import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.data.NotesQuery;
import com.mitara.notes.detail.QueryBuilder;
import com.mitara.notes.hslv.HorizontalScrollListView;
import com.mitara.notes.v2.detail.DetailListener;
import com.mitara.notes.v2.folder.FolderItem;
import com.mitara.notes.v2.folder.FolderWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationEndListener;
import unnamed.Analytics;
import unnamed.CursorPresetHelper;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.NoteChangeListener;
import unnamed.PreferenceUtils;
import unnamed.ToastUtils;

public abstract class NoteListFragment extends BaseFragment {

    public static final String TAG = NoteListFragment.class.getSimpleName() + "-";

    /**
     * The Handler is created while the fragment is constructed, so it is bound to that thread's
     * looper. The delayed open, the auto-reset task, the observer's reload and the sync error
     * dialogs all run on it.
     */
    private final Handler handler = new Handler();
    protected Context context;
    private NotesDataManager dataManager;
    protected NoteListAdapter adapter;
    private ListContainer refreshView;
    private NotesListView listView;

    private String folderId;
    /**
     * The freeze request is stored so that it can be made before the list view exists;
     * bindListView applies it once the view is created.
     */
    private boolean frozen;
    private DetailListener detailListener;
    private NoteChangeListener noteChangeListener;
    /**
     * There is a single observer instance for the fragment's lifetime; closeCursor moves it from
     * one cursor to the next as results arrive.
     */
    private NoteChangeObserver contentObserver = new NoteChangeObserver();

    /**
     * While this is true, queryCallback ignores incoming cursors and reloadIfIdle does nothing, so
     * a reload cannot replace rows that are still animating out.
     */
    private boolean refreshing = false;
    /**
     * This task is posted only by applyRefreshing(true, true). It clears `refreshing` after two
     * seconds if no caller has cleared it first.
     */
    private Runnable autoUnfreezeTask = new Runnable() {
        @Override
        public void run() {
            Logger.log(TAG + "-Auto unfreeze run, did you forget to unfreeze by yourself?");
            NoteListFragment.this.setRefreshing(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG + "-onCreate");

        // The hosting activity is kept as the context for the data manager, network checks and the
        // content resolver; it is taken here, so it is null before onCreate.
        context = getActivity();
        dataManager = new NotesDataManager(context);

        Configuration config = context.getResources().getConfiguration();
        // Preset notes are reloaded only when the saved locale differs from the current
        // configuration's locale. loadPresetNotes saves the new locale, so this runs once per
        // change.
        if (PreferenceUtils.isLocaleChanged(config.locale)) {
            loadPresetNotes();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(TAG + "-onCreateView");

        // Subclasses supply the container; the list view, the refresh callbacks and the returned
        // root view all come from it.
        refreshView = createListContainer(context, container);
        bindListView();
        setupRefresh();
        return refreshView.getListFragmentView();
    }

    protected abstract ListContainer createListContainer(Context context, ViewGroup container);

    protected abstract void onRefreshingChanged(boolean refreshing);

    private void setupRefresh() {
        // A pull to refresh only starts a sync; the container's refreshing indicator is stopped
        // later by stopRefresh, either from sync callbacks or on failure.
        refreshView.setOnRefreshListener(new ListContainer.OnRefreshListener() {

            @Override
            public void onRefresh() {
                syncNotes();
            }

            @Override
            public void onRefreshStop() {
            }
        });
    }

    private void bindListView() {
        listView = refreshView.getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marking the row selected and checked keeps the tapped note highlighted while the
                // note-changed listener opens it.
                if (view != null) {
                    view.setSelected(true);
                    listView.setItemChecked(position, true);

                    final NoteItemView item = findItemButtons(view);
                    if (item != null && item.getBindNoteData() != null) {
                        // When the list is frozen, it is unfrozen first and the note is reported
                        // 300 ms later rather than at once.
                        if (listView.isFrozen()) {
                            // open the note after a 300ms delay.
                            listView.unfreeze();
                            handler.postDelayed(() -> openItem(item), 300);
                        } else {
                            notifyNoteChanged(item.getBindNoteData(), false);
                        }
                    }
                }
            }

            private void openItem(final NoteItemView item) {
                notifyNoteChanged(item.getBindNoteData(), false);
            }
        });
        // FOCUS_BEFORE_DESCENDANTS lets the list view itself take focus before the buttons inside
        // its rows; requestFocus below relies on this.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        listView.setOnScrollStateChangeListener(scrollStateListener);

        // The adapter must already have been set by setAdapter, because its button and move
        // callbacks are wired here before it is attached to the list.
        adapter.setOnItemButtonClickListener(itemButtonListener);
        adapter.setOnItemMovedListener(adapterCallback);
        listView.setAdapter(adapter);
        listView.requestFocus();

        // This replays a freezeList call made before the view existed, since freezeList skips the
        // list view while it is null.
        if (frozen) {
            listView.freeze();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(TAG + "onStart...");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh query runs on every resume, so edits made on other screens show up when the list
        // returns.
        loadNotes();
        // The slider threshold is recalculated here because compact mode or resources may have
        // changed while the fragment was paused.
        updateDeleteSlider();
        Logger.log(TAG + "onResume...");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG + "onPause...");

        // Slide in any open item.
        listView.dismissOpenItems(true);
    }

    @Override
    public void onStop() {
        super.onStop();

        // This stops the pull-to-refresh indicator so that it is not still spinning when the
        // fragment becomes visible again.
        stopRefresh();
        Logger.log(TAG + "onStop...");
    }

    @Override
    public void onDestroyView() {
        Logger.log(TAG + "onDestroyView...");
        // Detaching the cursor from the adapter before the view goes away releases the list's hold
        // on the query result.
        adapter.setCursor((Cursor) null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG + "onDestroy...");
        super.onDestroy();
    }

    /*
     * Message handling
     */

    public void scrollToTop() {
        smoothScrollToTop();
    }

    /**
     * Observer-driven reloads go through here, so a burst of changes during a delete animation
     * does not reload the list mid-animation.
     */
    public void reloadIfIdle() {
        if (refreshing) {
            return;
        }
        loadNotes();
    }

    /**
     * This returns true only if some row had been swiped open and was closed, letting the caller
     * treat the back action as handled.
     */
    public boolean exitSelectionMode() {
        if (listView.dismissOpenItems(true)) {
            return true;
        }
        return false;
    }

    /**
     * The method is idempotent. Freezing also ends any running pull-to-refresh, and it is safe to
     * call before onCreateView because the list view is touched only when present.
     */
    public void freezeList() {
        if (frozen) return;
        frozen = true;

        stopRefresh();

        if (listView != null) {
            listView.freeze();
        }
    }

    /**
     * This does nothing unless the list is currently frozen. It clears the flag even when the list
     * view is null, so bindListView will not re-freeze it later.
     */
    public void unfreezeList() {
        if (!frozen) return;

        frozen = false;
        if (listView != null) {
            listView.unfreeze();
        }
    }

    public void setRefreshing(boolean refreshing) {
        applyRefreshing(refreshing, false);
    }

    /**
     * Each change is reported to the subclass through onRefreshingChanged. Only a true value
     * combined with autoUnfreeze schedules the two-second reset; removing the task first means
     * repeated calls push the deadline back instead of stacking.
     */
    private void applyRefreshing(boolean refreshing, boolean autoUnfreeze) {
        this.refreshing = refreshing;
        onRefreshingChanged(refreshing);

        // For example, a slide-out that starts at time T and is never cleared by its end callback
        // is reset to not refreshing at T + 2000 ms.
        if (refreshing && autoUnfreeze) {
            // unfreeze after 2 seconds
            handler.removeCallbacks(autoUnfreezeTask);
            handler.postDelayed(autoUnfreezeTask, 2000);
        }
        if (!refreshing) {
            handler.removeCallbacks(autoUnfreezeTask);
        }
    }

    /**
     * Scroll list view to top
     */
    private void smoothScrollToTop() {
        // Scrolling is skipped while the fragment is hidden or before the view exists.
        if (listView != null && !isHidden()) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Load notes and adjust language for preset notes
     */
    private void loadPresetNotes() {
        // This selects only rows whose preset_tip column equals 1, returning their _id and detail
        // columns.
        String selection = String.format("( %s = 1)", "preset_tip");
        String[] projection = new String[] {
                "_id", "detail"
        };
        dataManager.query(NotesProvider.notesFileUri, projection, selection, null, null,
                new NotesQuery.QueryCallback() {
                    @Override
                    public boolean onQueryComplete(Cursor cursor) {
                        // The configuration update and the locale save are posted to the main
                        // looper, because the query callback may not run on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                Configuration newConfig = new Configuration();
                                NotesApplication notesApp = NotesApplication.getInstance();
                                Resources resources = notesApp.getResources();
                                newConfig.locale = resources.getConfiguration().locale;
                                newConfig.fontScale = resources.getConfiguration().fontScale;
                                resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
                                PreferenceUtils.saveLocale(newConfig.locale);
                            }
                        });

                        // The preset rows are handed to CursorPresetHelper in the callback, while
                        // the locale update is posted separately to the main thread.
                        new CursorPresetHelper().apply(cursor);
                        return false;
                    }
                });
    }

    public void loadNotes() {
        runQuery(queryCallback);
    }

    /**
     * With a non-empty folderId only that folder is queried; a null or empty folderId queries all
     * notes. Both paths use the saved sort order's value, and nothing happens before onCreate has
     * created the manager.
     */
    private void runQuery(NotesQuery.QueryCallback callback) {
        if (dataManager == null) return;

        // The sort order is read from preferences on every query, so a changed setting takes
        // effect on the next reload without further wiring.
        int sortOrder = PreferenceUtils.getSortOrder().getValue();
        if (!TextUtils.isEmpty(folderId)) {
            dataManager.queryFolder(folderId, sortOrder, callback);
        } else {
            dataManager.queryAll(sortOrder, callback);
        }
    }

    /**
     * The threshold is how far a row must be swiped horizontally, and the maximum adds the extra
     * edge amount from resources.
     */
    protected void updateDeleteSlider() {
        if (listView == null) return;

        Resources res = NotesApplication.getInstance().getResources();
        int threshold;
        // In compact mode the threshold is 70% of the slider drawable's intrinsic width. For
        // example, a 200 px wide drawable gives 140.
        if (PreferenceUtils.isCompactMode()) {
            threshold = (int) (res.getDrawable(R.drawable.note_item_delete_restore_slider)
                    .getIntrinsicWidth() * 0.7);
        } else {
            // Otherwise the threshold is the measured width of the localized delete label plus 68
            // dp. For example, a 100 px label at density 2 gives 100 + 136 = 236 px.
            String delete = res.getText(R.string.delete).toString();
            TextPaint p = new TextPaint();
            p.setTextSize(res.getDimension(R.dimen.button_text_size));
            threshold = (int) Layout.getDesiredWidth(delete,0, delete.length(), p )
                    + (int) (68 * res.getDisplayMetrics().density);
        }
        // The extra value is added only to the maximum, so a row can be dragged past the threshold
        // by that many pixels.
        int extra = res.getInteger(R.integer.list_item_delete_edge_extra);
        listView.setHorizontalScrollThreshold(threshold);
        listView.setHorizontalScrollMaxValue(threshold + extra);
    }

    /**
     * Functional methods
     */

    private void syncNotes() {
        // Without a network, the refresh indicator is stopped at once and a toast is shown, so the
        // pull gesture always ends.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            stopRefresh();
            ToastUtils.show(R.string.toast_no_internet, 0);
            return;
        }

        // getActivity is dereferenced below, so a detached fragment stops here without stopping
        // the indicator.
        if (!isAttached()) return;

        Analytics.onEvent("A060008");
        NotesApplication notesApp = (NotesApplication) getActivity().getApplication();
        // A new SyncListener replaces whatever listener the application held; only a weak
        // reference to this fragment is passed, as the listener lives on in the application.
        notesApp.setSyncStateListener(new SyncListener(this));
    }

    public void stopRefresh() {
        if (isAttached() && refreshView != null) {
            refreshView.stopRefreshing();
        }
    }

    /**
     * The refresh indicator is stopped for every code, including null or empty ones. Only the
     * three codes checked in the posted runnable show a dialog.
     */
    void showSyncError(final String code) {
        if (isAttached() && !TextUtils.isEmpty(code)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Code "1010" opens the sync error dialog, while "1602" and "1225" open the
                    // sync auth dialog. Any other code shows nothing.
                    if ("1010".equals(code)) {
                        PreferenceUtils.showSyncErrorDialog(getActivity(), (DialogInterface.OnDismissListener) null);
                    } else if ("1602".equals(code) || "1225".equals(code)) {
                        PreferenceUtils.showSyncAuthDialog(getActivity(), (DialogInterface.OnDismissListener) null);
                    }
                }
            });
        }

        // This runs outside the attached check, but stopRefresh checks attachment again itself.
        stopRefresh();
    }

    /**
     * Callback for list queries
     */
    private NotesQuery.QueryCallback queryCallback = new NotesQuery.QueryCallback() {
        @Override
        public boolean onQueryComplete(Cursor cursor) {
            // Results are dropped when the fragment is detached or while an animation holds
            // `refreshing`. The callback returns true only when the cursor was handed to
            // showCursor.
            if (isAttached() && !refreshing) {
                if (cursor == null) {
                    Logger.warn(NoteListFragment.TAG + "-onQueryComplete, cursor is null");
                    return false;
                } else {
                    showCursor(cursor, false);
                }
                return true;
            }

            return false;
        }
    };

    /**
     * This debounces change notifications from the displayed cursor. The first change schedules
     * one reload 500 ms later, and further changes inside that window are ignored because
     * `scheduled` is already set.
     */
    private class NoteChangeObserver extends ContentObserver {
        // Only refresh once in a while
        private boolean scheduled = false;

        public NoteChangeObserver() {
            super(new Handler());
        }

        /**
         * Returning true asks to receive change notifications that are flagged as self changes as
         * well.
         */
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            if (scheduled) return;
            scheduled = true;

            // 500ms后刷新
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduled = false;
                    reloadIfIdle();
                }
            }, 500);
        }
    }

    /**
     * Horizontal swipe of list items
     */
    private HorizontalScrollListView.OnScrollStateChangeListener scrollStateListener =
            new HorizontalScrollListView.OnScrollStateChangeListener() {
        // When a horizontal swipe starts, focus is cleared from the focused row and that row's
        // delete button layout is made visible.
        @Override
        public void onScrollStart(View view) {
            View focusedChild = listView.getFocusedChild();
            if (focusedChild != null) {
                focusedChild.clearFocus();
            }
            NoteItemView item = findItemButtons(view);
            if (item != null) {
                item.setDeleteButtonsLayoutVisible(true);
            }
        }

        @Override
        public void onScrollStateChanged(View view, int state) {
            // When a row's scroll state returns to 0, its button layout is hidden again.
            if (state == 0) {
                NoteItemView item = findItemButtons(view);
                if (item != null) {
                    item.setDeleteButtonsLayoutVisible(false);
                }
            }
        }
    };

    /**
     * Adapter actions
     */
    private final NoteListAdapter.CursorChangeListener adapterCallback = new NoteListAdapter.CursorChangeListener() {
        @Override
        public void onItemMoved(Cursor cursor, int fromPosition, int toPosition) {
            // The touch state is reset after every drop, even when the row ends where it started.
            listView.resetTouchState();
            // A drop at its original position is not logged or saved. A real move is saved only
            // when the adapter supplies a cursor.
            if (fromPosition != toPosition) {
                Analytics.onEvent("A060009");
                if (cursor != null) {
                    dataManager.moveNote(cursor, fromPosition, toPosition);
                }
            }
        }
    };

    private final NoteListAdapter.ItemButtonListener itemButtonListener = new NoteListAdapter.ItemButtonListener() {

        // A swipe delete moves the note to the trash, because soft is true. The row animation runs
        // next to the data change, not after it, and slideOutItem reloads once it ends.
        @Override
        public void onDeleteClick(final int position, final NoteItemView view) {
            Analytics.onEvent("A060011", "origin", 1);
            if (view != null && view.getBindNoteData() != null) {
                // Passing false for animate makes deleteNote only change the data and reload; the
                // slide-out for this row is started separately on the next line.
                deleteNote(view.getBindNoteData().getId(), true, false);
                slideOutItem(view, position);
            }
        }

        @Override
        public void onCheckClick(final int position, final NoteItemView view, final boolean checked) {
            if (checked) {
                Analytics.onEvent("A060010", "origin", 1);
            }
            if (view != null && view.getBindNoteData() != null) {
                dataManager.setNoteStatus(checked, view.getBindNoteData().getId(), null);

                // Unchecking removes the row from view only when the saved sort order's value is
                // 2. In other orders, the row stays in place after its status changes.
                if (!checked && PreferenceUtils.getSortOrder().getValue() == 2) {
                    slideOutItem(view, position);
                }
            }
        }

        // This restores the note through the data manager and slides its row out; the list then
        // reloads from the slide-out's end callback.
        @Override
        public void onRestoreClick(final int position, final NoteItemView view) {
            if (view != null && view.getBindNoteData() != null) {
                dataManager.restoreNote(view.getBindNoteData().getId(), null);

                slideOutItem(view, position);
            }
        }

        @Override
        public void onDeletePermanentlyClick(final int position, final NoteItemView view) {
            if (view != null && view.getBindNoteData() != null) {
                deleteNote(view.getBindNoteData().getId(), false, false);

                slideOutItem(view, position);
            }
        }
    };

    /**
     * Delete / restore animation
     */
    private void slideOutItem(NoteItemView item, int position) {
        slideOutItem(item, position, null);
    }

    /**
     * The animation runs in two stages: the row slides sideways, then the list animates the gap
     * closed. When finishedListener is null, the list reloads and clears `refreshing`; otherwise
     * the listener runs instead.
     */
    private void slideOutItem(final NoteItemView item, final int position, final AnimationEndListener finishedListener) {
        // Refreshing is set with the auto-reset, so a late query result cannot reset rows
        // mid-animation, and the flag clears after two seconds even if the end callback never
        // runs.
        applyRefreshing(true, true);

        // 侧滑消失
        item.slideItem(false, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                item.setSlidden(true);

                // When delete / restore / delete permanently some note item
                listView.animateRemovedItems(new AnimationEndListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Animations are cleared on children at or above the removed row. For
                        // example, with first visible 0, one header and position 2, children 0 to
                        // 3 are cleared and lower rows keep their animation.
                        int visiblePosition = listView.getFirstVisiblePosition();
                        for (int i = 0; i < listView.getChildCount(); ++i) {
                            if (visiblePosition + i <= position + listView.getHeaderViewsCount()) {
                                listView.getChildAt(i).clearAnimation();
                            }
                        }
                    }

                    // A caller's listener replaces the default reload. deleteNote uses this to
                    // delete the data before it reloads.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (finishedListener != null) {
                            finishedListener.onAnimationEnd(animation);
                        } else {
                            loadNotes();
                            setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each visible note row after the headers slides out, one row every 50 ms, and the listener is
     * called once an animation ends at or after the computed end time.
     */
    public void animateItemsIn(final Animation.AnimationListener listener) {
        int visibleCount = listView.getChildCount();
        // The header offset tells how many leading children are headers. For example, one header
        // with first visible position 0 gives start 1, while first visible 3 gives -2, which is
        // clamped to 0.
        int start = listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (start <= 0) start = 0;
        List<NoteItemView> items = new ArrayList<>();
        for (int i = start; i < visibleCount; ++i) {
            NoteItemView item = getItemViewAt(i);
            if (item != null) {
                items.add(item);
            }
        }

        // The end time allows 50 ms per row after the first plus 200 ms. For example, with 4 rows
        // it is now + 3 × 50 + 200 = now + 350; with no rows, nothing is posted and the listener
        // never runs.
        final long endTime = AnimationUtils.currentAnimationTimeMillis() + (items.size() - 1) * 50 + 200;
        for (int index = 0; index < items.size(); ++index) {
            final NoteItemView item = items.get(index);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (item == null) return;
                    item.slideItem(false, new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            item.getItemViewLayout().setAlpha(0);
                            // Every finished row is made fully transparent, but only an animation
                            // ending at or after endTime calls the listener, so rows ending
                            // earlier only hide themselves.
                            if (AnimationUtils.currentAnimationTimeMillis() >= endTime) {
                                listener.onAnimationEnd(animation);
                                return;
                            }
                        }
                    });
                }
            }, 50 * index);
        }
    }

    /**
     * This searches only the visible children and returns a child index, not an adapter position.
     * It returns -1 when no visible row is bound to the id.
     */
    private int findPositionById(long id) {
        int visibleCount = listView.getChildCount();
        for (int i = 0; i < visibleCount; ++i) {
            NoteItemView view = getItemViewAt(i);
            if (view != null && view.getBindNoteData() != null && view.getBindNoteData().getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A child index is converted to an adapter position by adding the first visible position and
     * removing headers. For example, child 2 with first visible 5 and one header gives 6; negative
     * results become 0.
     */
    private int toAdapterPosition(int position) {
        int adapterPosition = position + listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        return adapterPosition < 0 ? 0 : adapterPosition;
    }

    private NoteItemView getItemViewAt(int position) {
        if (position < 0 || position > (listView.getChildCount() - 1)) return null;
        View child = listView.getChildAt(position);
        return findItemButtons(child);
    }

    /**
     * This walks down the first-child chain and returns the first view whose tag is a
     * NoteItemView. It returns null when it reaches a non-group view or an empty group.
     */
    private NoteItemView findItemButtons(View child) {
        while ((child != null)) {
            Object tag = child.getTag();
            if (tag instanceof NoteItemView) {
                return (NoteItemView) tag;
            }

            if (child instanceof ViewGroup) {
                child = ((ViewGroup) child).getChildAt(0);
            } else {
                child = null;
            }
        }
        return null;
    }

    /**
     * Delete the note with the given id, sliding its item out if it is visible
     */
    public void openNote(long id, boolean soft) {
        deleteNote(id, soft, true);
    }

    /**
     * Delete one note
     */
    private void deleteNote(final long id, final boolean soft, boolean animate) {
        // Only openNote asks for animation. A visible row is slid out before its data is deleted,
        // and a row that is not visible is deleted and reloaded at once.
        if (animate) {
            if (id < 0) return;
            int position = findPositionById(id);
            if (position >= 0) {
                final int adapterPosition = toAdapterPosition(position);
                NoteItemView item = getItemViewAt(position);
                if (item == null) {
                    return;
                }

                slideOutItem(item, adapterPosition, new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        deleteNoteData(id, soft, new NotesQuery.CursorCallback() {

                            @Override
                            public void onOperationComplete(int result) {
                                loadNotes();
                                setRefreshing(false);
                            }
                        });
                    }
                });
            } else {
                deleteNoteData(id, soft, new NotesQuery.CursorCallback() {
                    @Override
                    public void onOperationComplete(int result) {
                        // Reload notes immediately
                        loadNotes();
                    }
                });
            }
        } else {
            deleteNoteData(id, soft, new NotesQuery.CursorCallback() {
                @Override
                public void onOperationComplete(int result) {
                    // Reload notes immediately
                    loadNotes();
                }
            });
        }
    }

    private void deleteNoteData(final long id, final boolean soft, final NotesQuery.CursorCallback finishedListener) {
        // Negative ids are skipped, so the callback is not invoked and no reload follows. Soft
        // deletes go to the trash; hard deletes remove the note.
        if (id >= 0) {
            if (soft) {
                dataManager.trashNote(id, finishedListener);
            } else {
                dataManager.deleteNote(id, finishedListener);
            }
        }
    }

    // delete all notes
    private void deleteAllNotes() {
        // Refreshing is held with the auto-reset while the delete-all operation and the exit
        // animation run.
        applyRefreshing(true, true);
        dataManager.deleteAll(new NotesQuery.CursorCallback() {
            @Override
            public void onOperationComplete(int result) {
                if (!isAttached()) {
                    setRefreshing(false);
                    return;
                }

                // `refreshing` is cleared before loadNotes is called, so queryCallback accepts the
                // new cursor instead of dropping it.
                animateItemsIn(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setRefreshing(false);
                        loadNotes();
                    }
                });
            }
        });
    }

    /**
     * load folder
     */
    public void setFolderId(String folderId) {
        // A null id or the current id is ignored. A new id reloads at once and is also handed to
        // the adapter when one is set.
        if (folderId != null && !TextUtils.equals(folderId, this.folderId)) {
            this.folderId = folderId;
            loadNotes();
            if (adapter != null) {
                adapter.setFolderId(folderId);
            }
        }
    }

    /**
     * Move the content observer from the adapter's current cursor to the new one
     */
    private void closeCursor(Cursor cursor) {
        // The observer is taken off the adapter's current cursor and registered on the new one.
        // Any exception from either call is swallowed, so a cursor that is already closed cannot
        // break the display.
        try {
            Cursor oldCursor = adapter.getCursor();
            if (oldCursor != null && contentObserver != null) {
                oldCursor.unregisterContentObserver(contentObserver);
            }

            if (cursor != null && contentObserver != null) {
                cursor.registerContentObserver(contentObserver);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Select folder
     */
    public void setFolder(FolderItem folderItem, boolean keepScroll) {
        // This does nothing before the view exists. The delete slider is recalculated after each
        // folder switch.
        if (listView == null) {
            return;
        }

        applyFolder(folderItem, keepScroll);
        updateDeleteSlider();
    }

    private void applyFolder(final FolderItem folder, final boolean keepScroll) {
        if (dataManager == null) return;

        // The chosen folder is saved to preferences and becomes `folderId`, so later loadNotes
        // calls query it. This query uses the folder-only overload without the sort order value.
        PreferenceUtils.saveCurrentFolder(new FolderWrapper(folder), folder.getType());
        this.folderId = folder.getFolderId();
        dataManager.queryFolder(folder.getFolderId(), new NotesQuery.QueryCallback() {
            @Override
            public boolean onQueryComplete(Cursor cursor) {
                // This callback does not check `refreshing`, unlike queryCallback, so a folder
                // switch is shown even during an animation.
                if (!isAttached()) return false;

                showCursor(cursor, keepScroll);
                return true;
            }
        });
    }

    protected void showCursor(Cursor cursor, boolean keepScroll) {
        // The observer is moved before the list takes the cursor. If updateCursor returns false,
        // the cursor is closed here so that it is not left open.
        closeCursor(cursor);
        if (!listView.updateCursor(cursor, keepScroll)) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public void confirmDeleteAll(boolean confirmed) {
        // When `confirmed` is true, the delete-all waits for the detail listener's confirmation
        // click, shown with the adapter's current count. When it is false, all notes are deleted
        // at once.
        if (confirmed) {
            if (adapter == null) return;

            int n = adapter.getCount();
            detailListener.onConfirmDelete(n, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAllNotes();
                        }
                    });
        } else {
            deleteAllNotes();
        }
    }

    /**
     * Search functionalities
     */

    public boolean startSearch() {
        return searchNotes("");
    }

    public boolean searchNotes(String query) {
        // A search runs only when neither compact mode nor selection mode is on. The return value
        // tells whether a query was started; startSearch passes an empty query.
        final boolean compactMode = PreferenceUtils.isCompactMode();
        final boolean selectionMode = PreferenceUtils.isSelectionMode();
        if (!compactMode && !selectionMode) {
            runQuery(QueryBuilder.buildSearch(query, PreferenceUtils.getSortOrder(), null));
            return true;
        }

        return false;
    }

    /**
     * Ensure / notify external calls
     */
    public void insertNote(NotesData note) {
        // When the hosting activity reports full storage, a toast is shown and nothing is
        // inserted.
        if (context instanceof NotesBaseActivity && ((NotesBaseActivity) context).isStorageFull()) {
            ToastUtils.show(R.string.storage_warning_title, 0);
            return;
        }

        ContentValues values = QueryBuilder.toContentValues(note);
        // The insert runs through the content resolver, and the new row id is parsed from the
        // returned URI and stored on the note before listeners are notified with
        // scroll-to-insertion set.
        Uri uri = context.getContentResolver().insert(NotesProvider.notesFileUri, values);
        note.setId(ContentUris.parseId(uri));
        notifyNoteChanged(note, true);
    }

    public void notifyNoteChanged(NotesData note, boolean scrollToUniqueInsertion) {
        // Without a registered listener, taps and inserts are not reported anywhere.
        if (noteChangeListener != null) {
            noteChangeListener.onNoteChanged(note, scrollToUniqueInsertion);
        }
    }

    public void handleDeleteResult(Bundle result) {
        if (!isAttached()) return;

        // Only a positive delete_note_id is acted on. soft_delete defaults to true, and openNote
        // then performs the animated delete.
        if (result.containsKey("delete_note_id")) {
            long deleteNoteId = result.getLong("delete_note_id", -1L);
            boolean softDelete = result.getBoolean("soft_delete", true);
            if (deleteNoteId > 0) {
                openNote(deleteNoteId, softDelete);
            }
        }
    }

    /*
     * Getters / setters, build references
     */

    public void setNoteChangeListener(NoteChangeListener listener) {
        this.noteChangeListener = listener;
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setAdapter(NoteListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The listener is held by the application, so it keeps the fragment only through a weak
     * reference; callbacks after the fragment is collected are ignored.
     */
    private static class SyncListener implements NotesApplication.SyncStateListener {

        private WeakReference<NoteListFragment> fragmentRef;

        SyncListener(NoteListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSyncBegin() {
            Logger.log("Notes sync begin");
        }

        @Override
        public void onSyncSuccess() {
            Logger.log("Notes sync success");
            final NoteListFragment fragment = this.fragmentRef.get();
            if (fragment == null) return;

            // A successful sync only stops the refresh indicator; list changes arrive through the
            // content observer or later reloads.
            fragment.stopRefresh();
        }

        @Override
        public void onSyncError(String errorCode) {
            Logger.log("error code " + errorCode);
            final NoteListFragment fragment = this.fragmentRef.get();
            if (fragment == null) return;

            fragment.showSyncError(errorCode);
        }
    }

    /**
     * This holds a search's active flag, start, end and query text for a Parcel.
     */
    public static class SearchState implements Parcelable {

        public boolean active;
        public int start;
        public int end;
        public String query;

        public SearchState() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them: a byte for active, two
         * ints, then the query string.
         */
        protected SearchState(Parcel in) {
            active = in.readByte() != 0;
            start = in.readInt();
            end = in.readInt();
            query = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // active is written as byte 1 for true and 0 for false, and the constructor maps any
            // nonzero byte back to true.
            dest.writeByte((byte) (active ? 1 : 0));
            dest.writeInt(start);
            dest.writeInt(end);
            dest.writeString(query);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SearchState> CREATOR = new Creator<SearchState>() {
            @Override
            public SearchState createFromParcel(Parcel in) {
                return new SearchState(in);
            }

            @Override
            public SearchState[] newArray(int size) {
                return new SearchState[size];
            }
        };
    }
}

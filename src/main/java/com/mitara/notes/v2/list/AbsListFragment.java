/*
 * Shows the notes of the current folder, or of a search within it, in a swipeable list, reloads
 * that list from asynchronous queries, and animates per-row actions such as removing, starring and
 * clearing the trash. A reload runs queryNotes, then queryCallback, then showNoteList, which hands
 * the cursor to the list view and moves a content observer onto it, so later data changes schedule
 * another reload. A shared frozen flag is set around animations and released by their callbacks or
 * by a 2-second auto-unfreeze task; while it is set, query results and observer reloads are
 * dropped. Pull-to-refresh starts a sync through a weakly held SyncCallback registered with the
 * application, whose results stop the refresh indicator and may open error dialogs. Subclasses
 * supply the list host through createListView and show freezes through setSyncing, and adapter
 * must be set before onCreateView because initListView wires it up.
 */
package com.mitara.notes.v2.list;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.draberen.applogdeviceid.AppLogDeviceIdAgent;
import com.mitara.notes.AnalyticsTracker;
import com.mitara.notes.BaseFragment;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.NotesBaseActivity;
import com.mitara.notes.anime.SimpleAnimationListener;
import com.mitara.notes.base.R;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.hslv.HorizontalScrollListView;
import com.mitara.notes.utils.NotesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.draberen.applogdeviceid.AppLogHelper;
import com.mitara.notes.folder.FolderId;
import unnamed.FolderItem;
import unnamed.NoteUtils;
import unnamed.NotesData;
import unnamed.NoteLog;
import unnamed.NotesDataHelper;
import unnamed.NotesLog;
import unnamed.PresetNotesInitializer;
import unnamed.SessionListener;
import unnamed.ShareToastHelper;
import unnamed.TextDialogCallbacks;

public abstract class AbsListFragment extends BaseFragment {

    /**
     * Used as a prefix for log lines; some calls append another "-" to it.
     */
    public static final String TAG = AbsListFragment.class.getSimpleName() + "-";
    /**
     * Delay after which autoUnfreezeTask ends a freeze requested with autoFree, so a freeze whose
     * animation never calls back still ends after 2000 ms.
     */
    private static final int AUTO_UNFREEZE_TIME = 2000; // ms

    /**
     * Only updateFooter uses this bar; it is set through setFooterBar.
     */
    private TextDialogCallbacks m3Footerbar;

    /**
     * Created by createListView in onCreateView; it supplies the list view, the root view, the
     * refresh listener and the reloadList call used by stopRefreshing.
     */
    private NoteListHost listFragment;
    /**
     * Null until initListView takes it from the host, which is why showFolder and
     * updateDeleteSlideWidth check it.
     */
    NotesListView listView;
    protected NoteListAdapter adapter;
    protected Context context;

    private NoteDataManager noteManager;
    private SessionListener noteListener;
    /**
     * When null or empty, queryNotes lists the whole folder; otherwise it runs a search for this
     * text.
     */
    private String searchKeyword;

    private SyncCallback syncCallback;
    /**
     * While true, the list view is in filter mode and a favourite change re-runs the current
     * search.
     */
    private boolean isEditMode = false;
    /**
     * Created on the thread that constructs the fragment; it runs autoUnfreezeTask, the observer's
     * delayed reloads and the sync error dialogs.
     */
    private final Handler handler = new Handler();

    /**
     * Kept registered on whichever cursor is currently shown; updateContentObserver moves it from
     * the old cursor to the new one.
     */
    private NoteContentObserver contentObserver = new NoteContentObserver();

    /**
     * While true, queryCallback discards results and reloadIfNeeded does nothing, so rows are not
     * replaced in the middle of an animation.
     */
    private boolean frozen = false;

    /**
     * Passes no listener, so animateItemOut finishes on its own by reloading and unfreezing.
     */
    private void animateItemRemoval(NoteListItem item, int position) {
        animateItemOut(item, position, null);
    }

    /**
     * Freezes with the auto timeout, slides the row's delete buttons shut, then collapses the row
     * and runs the list's delete animation. When that animation ends, a given listener takes over
     * and must unfreeze later; without one, the list reloads and unfreezes here. position is an
     * adapter position without headers, since the header count is added back below.
     */
    private void animateItemOut(final NoteListItem item, final int position,
                              final SimpleAnimationListener listener) {
        setFrozenWithTimeout(true, true);
        item.slideDeleteButtons(false, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                item.setItemCollapsed(true);
                listView.doDeleteAnimation(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Example: first visible 10, one header, position 12: children with 10 + i
                        // <= 13, so i = 0 to 3, are cleared, and rows below keep their animation.
                        final int firstVisiblePos = listView.getFirstVisiblePosition();
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            //we just need clear the items up to the removed one
                            if (firstVisiblePos + i <= position + listView.getHeaderViewsCount()) {
                                listView.getChildAt(i).clearAnimation();
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (listener != null) {
                            listener.onAnimationEnd(animation);
                        } else {
                            reloadNotes();
                            setFrozen(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Queries the id and detail of rows flagged as preset tips. In the callback it posts a
     * configuration refresh to the main thread and passes the cursor to PresetNotesInitializer.
     */
    private void applyPresetLocale() {
        final String selection = String.format("( %s = 1)", "preset_tip");
        final String []projection = new String []{
                "_id",
                "detail"
        };
        noteManager.queryAsyncWithProjection(NotesProvider.notesFileUri, projection, selection, null, null, new NotesDataManager.QueryCallback() {
            @Override
            public boolean onQueried(final Cursor cursor) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The new Configuration carries only the current locale and font scale;
                        // every other field keeps the Configuration defaults when it is applied.
                        Configuration config = new Configuration();
                        Resources resources = NotesApplication.getAppContext().getResources();
                        config.locale = resources.getConfiguration().locale;
                        config.fontScale = resources.getConfiguration().fontScale;
                        resources.updateConfiguration(config, resources.getDisplayMetrics());
                        NotesUtil.updateLastLocale(config.locale);
                    }
                });
                // The locale refresh above is only posted, not awaited, so this call does not wait
                // for it to finish.
                new PresetNotesInitializer().initPresetNotes(cursor);
                return false;
            }
        });
    }

    /**
     * Freezes, clears the trash folder and, once that update reports back, slides the visible rows
     * out before unfreezing and reloading. If the fragment was detached in the meantime, it only
     * unfreezes.
     */
    private void animateAndReload() {
        setFrozenWithTimeout(true, true);
        noteManager.clearTrashFolder(new NotesDataManager.UpdateCallback() {
            @Override
            public void onUpdated(int rows) {
                if (!isAttached()) {
                    setFrozen(false);
                    return;
                }
                animateVisibleItems(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The freeze is lifted before reloadNotes because queryCallback drops any
                        // result that arrives while frozen.
                        setFrozen(false);
                        reloadNotes();
                    }
                });
            }
        });
    }

    /**
     * Does nothing before onCreate has created noteManager. A non-empty keyword searches within
     * the current folder; otherwise the whole folder is listed.
     */
    private void queryNotes(final NotesDataManager.QueryCallback callback) {
        if (noteManager == null) {
            return;
        }
        int currentFolderId = NotesUtil.getCurrentFolderId().getId();
        if (!TextUtils.isEmpty(searchKeyword)) {
            noteManager.queryNoteSearchAsync(searchKeyword, currentFolderId, callback);
        } else {
            noteManager.queryNoteListByFolderAsync(currentFolderId, callback);
        }
    }

    /**
     * Moves the observer so that only the displayed cursor triggers reloads. Exceptions are
     * swallowed, such as the IllegalStateException an observable throws when an observer is
     * unregistered without being registered.
     */
    private void updateContentObserver(Cursor newCursor) {
        try {
            Cursor oldCursor = adapter.getCursor2();
            if (oldCursor != null && contentObserver != null) {
                oldCursor.unregisterContentObserver(contentObserver);
            }

            if (newCursor != null && contentObserver != null) {
                newCursor.registerContentObserver(contentObserver);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * The observer moves before the cursor is handed over. If the list view refuses the cursor, it
     * is closed here because nothing else holds it; if accepted, it is left open for the list
     * view.
     */
    protected void showNoteList(Cursor cursor, boolean forceUpdate) {
        updateContentObserver(cursor);
        if (!listView.updateCursor(cursor, forceUpdate)) {
            NotesLog.logTransition(TAG, "showNoteListByCursor, changeFolder failed");
            if (cursor != null) {
                if (!cursor.isClosed()){
                    cursor.close();
                }
            }
        }
    }

    /**
     * Scrolls only when the list exists and the fragment is not hidden.
     */
    private void scrollToTop() {
        if (listView != null && !isHidden()) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Without a network connection it stops the refresh indicator and shows a toast. A detached
     * fragment returns silently and leaves the indicator as it is. Otherwise it reports the event
     * and registers the sync callback with the application.
     */
    private void startSync() {
        if (!NoteUtils.isNetworkAvailable(context)) {
            stopRefreshing();
            ShareToastHelper.showToast(R.string.networkConnectError, Toast.LENGTH_SHORT);
            return;
        }

        if (!isAttached()) {
            return;
        }
        AppLogHelper.reportEvent("pull_refresh");

        NotesApplication app = (NotesApplication)getActivity().getApplication();
        SyncCallback callback = getSyncCallback();
        // The next onMessage then passes reported = true, which showSyncErrorDialog treats as
        // manual and logs "429" and unknown codes. SyncCallback then clears the flag, so later
        // messages log nothing for those codes.
        callback.setErrorReported(true);
        app.registerStateListener(callback, true);
    }

    /**
     * The current folder is stored first, so later queryNotes calls use it. This query has its own
     * callback that does not check frozen, so a folder switch is shown even during a freeze.
     */
    private void showFolderNotes(final FolderItem folder, final boolean forceUpdate) {
        if (noteManager == null) {
            return;
        }
        NotesUtil.updateCurrentFolderInfo(new FolderId(folder),folder.getName());
        noteManager.queryNoteListByFolderAsync(folder.getId(), new NotesDataManager.QueryCallback() {
            @Override
            public boolean onQueried(Cursor cursor) {
                if (!isAttached()) {
                    return false;
                }

                if (cursor != null) {
                    int count = cursor.getCount();
                    NotesLog.logTransition(TAG,
                            "showNoteListByFolderId folder: " + folder.getId() + "  count: " + count);
                }

                showNoteList(cursor, forceUpdate);
                return true;
            }
        });
    }

    private void setSearchKeyword(String keyword, boolean reset) {
        // A change applies only on reset or when a non-null keyword differs from the current one.
        // search(null) is ignored, while search("") clears the search. Passing the same keyword
        // with reset = true re-runs it, as onItemCheck does.
        if (reset || (keyword != null && !TextUtils.equals(keyword, searchKeyword))) {
            searchKeyword = keyword;
            NoteListAdapter noteAdapter = adapter;
            if (noteAdapter != null) {
                noteAdapter.setFilterKeyword(keyword);
            }
            reloadNotes();
        }
    }

    /**
     * position is a child index among the rows currently laid out, not an adapter position;
     * outside 0 to childCount - 1 the result is null.
     */
    private NoteListItem getItemViewAt(int position) {
        NoteListItem bindItemView = null;
        if (position >= 0 && position <= (listView.getChildCount() - 1)) {
            View item = listView.getChildAt(position);
            bindItemView = findItemByView(item);
        }
        return bindItemView;
    }

    /**
     * Walks down the chain of first children until a view whose tag is a NoteListItem. It stops
     * with null at a plain View or at an empty group, where getChildAt(0) returns null.
     */
    private NoteListItem findItemByView(View view) {
        NoteListItem noteItem = null;
        while (view != null) {
            Object tag = view.getTag();
            if (tag instanceof NoteListItem) {
                noteItem = (NoteListItem) tag;
                break;
            } else {
                if (view instanceof ViewGroup) {
                    view = ((ViewGroup) view).getChildAt(0);
                } else {
                    view = null;
                }
            }
        }
        return noteItem;
    }

    /**
     * Stores the flag and reports it through setSyncing. A freeze with autoFree restarts the 2000
     * ms timer, so repeated freezes push the deadline back. An unfreeze cancels the timer, while a
     * freeze without autoFree leaves an earlier timer running.
     */
    private void setFrozenWithTimeout(boolean freeze, boolean autoFree) {
        frozen = freeze;
        setSyncing(freeze);
        if (freeze && autoFree) {
            handler.removeCallbacks(autoUnfreezeTask);
            handler.postDelayed(autoUnfreezeTask, AUTO_UNFREEZE_TIME);
        }
        if (!freeze) {
            handler.removeCallbacks(autoUnfreezeTask);
        }
    }

    /**
     * Sync starts only in onRefreshDone. It starts at once when the tracker is logged in or a
     * device id is present; otherwise it starts after a login request, whether that request
     * succeeds or fails.
     */
    private void initRefreshListener() {
        listFragment.setOnRefreshListener(new NoteListHost.RefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefreshDone() {
                final AnalyticsTracker tracker = ((NotesApplication) getActivity().getApplication()).getAnalyticsTracker();
                if (tracker.isLoggedIn()) {
                    startSync();
                } else if (!TextUtils.isEmpty(AppLogDeviceIdAgent.getInstance().getDid())) {
                    startSync();
                } else {
                    tracker.requestLogin(new AnalyticsTracker.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            startSync();
                        }

                        @Override
                        public void onFailure() {
                            startSync();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the child index of the on-screen row bound to noteId, or -1; notes scrolled off
     * screen are never found.
     */
    private int findPositionByNoteId(long noteId) {
        int count = listView.getChildCount();
        NoteListItem item = null;
        for (int i = 0; i < count; i++) {
            item = getItemViewAt(i);
            if (item != null && item.getBindNoteData() != null
                    && item.getBindNoteData().getId() == noteId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The list view comes from the host, and adapter must already be set because its listeners are
     * attached here. A click on a row without an item or bound note is ignored; otherwise the row
     * is marked selected and checked and opened with the current search keyword.
     */
    private void initListView() {
        listView = listFragment.getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view == null) {
                    return;
                }
                NoteListItem item = findItemByView(view);
                if (item == null) {
                    return;
                }
                NotesData noteData =  item.getBindNoteData();
                if (noteData == null) {
                    return;
                }

                view.setSelected(true);
                listView.setItemChecked(position, true);
                onNoteSelected(noteData, false, searchKeyword);
            }
        });
        // The list takes focus before its rows are offered it.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        listView.setOnScrollStateChangeListener(scrollListener);
        adapter.setOnItemButtonClickListener(itemButtonListener);
        adapter.setOnCursorUpdateListener(dragListener);
        listView.setAdapter(adapter);
        listView.requestFocus();
        // enterEditMode only sets the flag when called before the view exists, so filter mode is
        // applied here instead.
        if (isEditMode) {
            listView.enterFilterMode();
        }
    }

    /**
     * A negative id is ignored and the callback is never called. trash = true calls
     * moveNoteToDefaultFolder, and false calls markNoteDeleted.
     */
    private void applyNoteStatus(long noteId, boolean trash, NotesDataManager.UpdateCallback callback) {
        if (noteId >= 0) {
            if (trash) {
                noteManager.moveNoteToDefaultFolder(noteId, callback);
            } else {
                noteManager.markNoteDeleted(noteId, callback);
            }
        }
    }

    /**
     * Turns a child index into an adapter position without headers, clamped at 0. Example: child
     * 2, first visible 5, one header gives 2 + 5 - 1 = 6.
     */
    private int adjustPositionForHeader(int position) {
        int offset = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        int correct = position + offset;
        if (correct < 0) {
            correct = 0;
        }
        return correct;
    }

    /**
     * Without animation, the change is applied and the list reloads when the update reports back.
     * With animation, a visible row slides out first, and the change is applied after the
     * animation, followed by a reload and an unfreeze. The listener passed here stops
     * animateItemOut from unfreezing on its own, and a row off screen is updated directly.
     */
    private void changeNoteStatus(final long noteId, final boolean trash,
                                  boolean evAnimation) {
        if (!evAnimation) {
            applyNoteStatus(noteId, trash, new NotesDataManager.UpdateCallback() {
                @Override
                public void onUpdated(int updatedRow) {
                    reloadNotes();
                }
            });
            return;
        }

        if (noteId < 0) {
            return;
        }
        int pos = findPositionByNoteId(noteId);
        if (pos >= 0) {
            int corrected = adjustPositionForHeader(pos);

            final NoteListItem item = getItemViewAt(pos);
            if (item == null) {
                return;
            }
            animateItemOut(item, corrected, new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);

                    applyNoteStatus(noteId, trash, new NotesDataManager.UpdateCallback() {
                        @Override
                        public void onUpdated(int updatedRow) {
                            reloadNotes();
                            setFrozen(false);
                        }
                    });
                }
            });
        } else {
            //  item not visible, request reload directly.
            applyNoteStatus(noteId, trash, new NotesDataManager.UpdateCallback() {
                @Override
                public void onUpdated(int updatedRow) {
                    reloadNotes();
                }
            });
        }
    }

    /**
     * Created once, so the instance registered in startSync is the same one removed in
     * onCreateView.
     */
    private SyncCallback getSyncCallback() {
        if (syncCallback == null) {
            syncCallback = new SyncCallback(this);
        }
        return syncCallback;
    }

    /**
     * The code chooses what to show: "1010" opens the cloud settings dialog, "1602" and "1225" the
     * password-change dialog, and "-999" the Wi-Fi settings dialog. "429" and any other code are
     * only logged, and only when manual is true.
     */
    private void showSyncErrorDialog(String error, boolean manual) {
        if ("1010".equals(error)) {
            NotesUtil.showCloudSettingsDialog(getActivity(), null);
        } else if ("1602".equals(error) || "1225".equals(error)) {
            NotesUtil.showSyncPwdChangeDialog(getActivity(), null);
        } else if (TextUtils.equals(error, "429")) {
            if (manual) {
                NoteLog.logError("sync fail, too many requests.");
            }
        } else if (TextUtils.equals(error, "-999")) {
            NotesUtil.showCloudWifiSettingsDialog(getActivity(), null);
        } else {
            if (manual) {
                NoteLog.logError("sync fail for unkown reason:" + error + ", trace:" + NoteLog.getStackTraceString());
            }
        }
    }

    /**
     * Safety net for freezes made with autoFree; it runs AUTO_UNFREEZE_TIME after the last such
     * freeze unless setFrozen(false) cancels it.
     */
    private final Runnable autoUnfreezeTask = new Runnable() {
        @Override
        public void run() {
            NotesLog.logVerbose(TAG + "-Auto unfreeze run, did you forget to unfreeze by yourself?");
            setFrozen(false);
        }
    };

    /**
     * Returns true only when the cursor was handed to showNoteList; it returns false when
     * detached, frozen or given a null cursor.
     */
    private NotesDataManager.QueryCallback queryCallback = new NotesDataManager.QueryCallback() {
        @Override
        public boolean onQueried(Cursor cursor) {
            // called when load finished.
            if (!isAttached()) {
                return false;
            }
            if (frozen) {
                return false;
            }
            if (cursor == null) {
                NotesLog.logMessage(TAG
                        + "-onQueryComplete, cursor is null");
                return false;
            }
            int count = cursor.getCount();
            NotesLog.logTransition(TAG,
                    "reloadListData onQueryComplete, count: " + count);
            showNoteList(cursor, false);
            return true;
        }
    };

    /**
     * Debounces data changes: the first change schedules a reload 500 ms later, and changes before
     * that run are ignored. Example: changes at 0, 100 and 400 ms give one reload attempt at 500
     * ms, which reloadIfNeeded skips while frozen.
     */
    private class NoteContentObserver extends ContentObserver {
        private boolean scheduled = false;

        public NoteContentObserver() {
            // onChange runs on this handler's looper, the thread that constructs the fragment, so
            // scheduled and the posted runnable share that thread.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning true lets changes flagged as self changes trigger reloads too.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            if (scheduled) {
                return;
            }
            scheduled = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduled = false;
                    reloadIfNeeded();
                }
            }, 500);
        }
    }

    /**
     * When a row starts a horizontal swipe, any focused child loses focus and the row's delete
     * buttons are shown. They are hidden again only when the swipe ends fully back, at
     * scrollProgress 0.
     */
    private HorizontalScrollListView.OnScrollStateChangeListener scrollListener = new HorizontalScrollListView.OnScrollStateChangeListener() {
        @Override
        public void onScrollStart(View view) {
            NoteListItem item = null;

            View focusChild = listView.getFocusedChild();
            if (focusChild != null) {
                focusChild.clearFocus();
            }
            item = findItemByView(view);
            if (item != null) {
                item.setDeleteButtonsLayoutVisible(true);
            }
        }

        @Override
        public void onScrollEnd(View view, int scrollProgress) {
            if (scrollProgress == 0) {
                NoteListItem item = findItemByView(view);
                if (item != null) {
                    item.setDeleteButtonsLayoutVisible(false);
                }
            }
        }
    };

    /**
     * Drag mode always ends, but the move is saved only when the row changed place and a cursor is
     * given.
     */
    private final NoteListAdapter.OnCursorUpdateListener dragListener =
            new NoteListAdapter.OnCursorUpdateListener() {
                @Override
                public void onCursorChanged(Cursor cursor, int fromPosition, int toPosition) {
                    listView.exitDragMode();
                    if (fromPosition != toPosition) {
                        AppLogHelper.reportEvent("drag_note");
                        if (cursor != null) {
                            noteManager.moveCursorItem(cursor, fromPosition, toPosition);
                        }
                    }
                }
            };

    /**
     * Row button actions share one pattern: check the item and its bound note, change the data
     * through noteManager, then animate or reload.
     */
    private final NoteListAdapter.OnItemButtonClickListener itemButtonListener =
            new NoteListAdapter.OnItemButtonClickListener() {
        @Override
        public void onItemEdit(int position, final NoteListItem item) {
            if (item == null || item.getBindNoteData() == null) {
                return;
            }
            // Restores with no callback, so the list is refreshed by the reload at the end of
            // animateItemRemoval.
            noteManager.restoreNote(item.getBindNoteData().getId(), null);
            animateItemRemoval(item, position);
        }

        @Override
        public void onItemShare(int position, final NoteListItem item) {
            if (item == null || item.getBindNoteData() == null) {
                return;
            }
            // trash = false routes to markNoteDeleted, and its reload runs while the row is still
            // sliding out.
            changeNoteStatus(item.getBindNoteData().getId(), false, false);
            animateItemRemoval(item, position);
        }

        @Override
        public void onItemDelete(int position, NoteListItem item) {
            // The event is reported before the item check, so it is sent even when the item is
            // missing.
            AppLogHelper.reportEvent("delete_note", "origin", 1);
            if (item == null || item.getBindNoteData() == null) {
                return;
            }
            NotesData bindNote = item.getBindNoteData();
            // trash = true routes to moveNoteToDefaultFolder.
            changeNoteStatus(bindNote.getId(), true, false);
            animateItemRemoval(item, position);
        }

        @Override
        public void onItemSelect(int position, NoteListItem item, boolean selected) {
            if (item == null || item.getBindNoteData() == null) {
                return;
            }
            // Collapses any swiped row before setting the top flag; setNoteStarred reloads once
            // the update reports back.
            clearSelection();
            setNoteStarred(selected, item.getBindNoteData().getId());
        }

        @Override
        public void onItemCheck(int position, NoteListItem item, boolean checked) {
            if (checked) {
                AppLogHelper.reportEvent("star_note", "origin", 1);
            }
            if (item != null && item.getBindNoteData() != null) {
                // In edit mode, the search is re-run with reset = true so the filtered rows show
                // the new favourite state.
                noteManager.setNoteFavorite(checked, item.getBindNoteData().getId(), new NotesDataManager.UpdateCallback() {
                    @Override
                    public void onUpdated(int updatedRow) {
                        if (isEditMode()) {
                            setSearchKeyword(searchKeyword, true);
                        }
                    }
                });
                // folder 2: leaving it once the star is removed
                if (!checked && NotesUtil.getCurrentFolderId().getId() == 2) {
                    animateItemRemoval(item, position);
                }

            }
        }
    };


    /**
     * Called with the frozen value on every freeze change, including freezes made for animations
     * and not for a sync.
     */
    protected abstract void setSyncing(boolean isSync);

    /**
     * Collects the rows that carry a NoteListItem from the first non-header child onward and
     * starts their slide-out 50 ms apart, expecting 200 ms each. Each row becomes transparent when
     * its slide ends. The listener is called only by slides that end at or after endTime; for
     * example, 4 rows give endTime = now + 3 * 50 + 200 = now + 350 ms.
     */
    public void animateVisibleItems(final Animation.AnimationListener listener) {
        // slide out each visible item, one after another.
        final int count = listView.getChildCount();
        // Counts the header children still on screen. Example: 2 headers with first visible 0
        // gives 2; with first visible 5 it is negative and clamped to 0.
        int offset = listView.getHeaderViewsCount()
                - listView.getFirstVisiblePosition();
        if (offset <= 0) {
            offset = 0;
        }
        final List<NoteListItem> itemList = new ArrayList<NoteListItem>();
        for (int i = offset; i < count; i++) {
            final NoteListItem item = getItemViewAt(i);
            if (item != null) {
                itemList.add(item);
            }
        }

        final long deleteAnimDuration =  200;
        final int delay = 50;
        // when the animation of the last item should end
        final long endTime = AnimationUtils.currentAnimationTimeMillis() +
                ((itemList.size() -1) * delay) + deleteAnimDuration;
        for (int i = 0; i < itemList.size(); i++) {
            final NoteListItem item = itemList.get(i);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (item == null) {
                        return;
                    }
                    item.slideDeleteButtons(false, new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            item.getItemViewLayout().setAlpha(0f);
                            long currentTime = AnimationUtils.currentAnimationTimeMillis();
                            if (currentTime >= endTime) {
                                listener.onAnimationEnd(animation);
                            }
                        }
                    });
                }
            }, i * delay);
        }
    }

    /**
     * Ignored until the view exists. The slide width is refreshed because it depends on whether
     * the recycle bin folder is current.
     */
    public  void showFolder(final FolderItem folder, final boolean forceUpdate) {
        if (listView == null) {
            return;
        }

        showFolderNotes(folder, forceUpdate);
        updateDeleteSlideWidth();
    }

    public void addNote(NotesData noteData) {
        insertNote(noteData, false);
    }

    /**
     * Under low storage it shows a toast and inserts nothing. Otherwise it inserts through the
     * content resolver on the calling thread, takes the new id from the returned URI and opens the
     * note with isSearchA3D as startEdit and an empty keyword.
     */
    public void insertNote(NotesData noteData,boolean isSearchA3D){
        if (context instanceof NotesBaseActivity && ((NotesBaseActivity) context).isLowStorage()) {
            ShareToastHelper.showToast(R.string.storage_warning_title, Toast.LENGTH_SHORT);
            return;
        }
        ContentValues values = NotesDataHelper.toContentValues(noteData);
        Uri uri = context.getContentResolver().insert(NotesProvider.notesFileUri, values);
        noteData.setId(ContentUris.parseId(uri));

        onNoteSelected(noteData, isSearchA3D, "");
    }


    public boolean createNote() {
        return createNoteWithText("");
    }

    /**
     * With needFooter, the footer button shows the adapter's row count, and a tap clears the trash
     * through animateAndReload; without it, the trash is cleared right away.
     */
    public void updateFooter(boolean needFooter){
        if (needFooter){
            if (adapter == null) {
                return;
            }
            int countInTrashfolder = adapter.getCount();
            m3Footerbar.setActionButton(countInTrashfolder,new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateAndReload();
                }
            });
        } else {
            animateAndReload();
        }
    }

    /**
     * Returns false without creating anything when the recycle bin or call folder is current;
     * otherwise the note is created in the current folder.
     */
    public boolean createNoteWithText(String text) {
        if (NotesUtil.isRecycleBinFolder() || NotesUtil.isCallFolder()) {
            return false;
        } else {
            NotesData noteData = NotesDataHelper.createNotesFromText(text, NotesUtil.getCurrentFolderId(), null);
            addNote(noteData);
        }
        return true;
    }


    /**
     * Always takes the animated path of changeNoteStatus.
     */
    public void setNoteDeletedById(long id, boolean moveToTrash) {
        changeNoteStatus(id, moveToTrash, true);
    }

    public void refreshList() {
        scrollToTop();
    }

    /**
     * Results go through queryCallback, so they are dropped while frozen.
     */
    public void reloadNotes() {
        queryNotes(queryCallback);
    }

    /**
     * Scans every adapter position for a row with the same id but a different pos. A match within
     * the visible row count jumps to the top, and any other match jumps to its own position.
     * Example: first visible 0, last visible 9, one header gives nums = 8, so position 5 selects 0
     * and position 20 selects 20.
     */
    public void scrollToNote(NotesData noteData) {
        if(noteData==null){
            return ;
        }
        int count = (listView.getAdapter()).getCount();
        for (int position =0; position < count; position++) {
            NotesData item = (NotesData) (listView.getItemAtPosition(position));
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            int nums = (end - start)-listView.getHeaderViewsCount();
            if (item != null && item.getId() == noteData.getId() && item.getPos() != noteData.getPos()) {
                if (position < nums) {
                    listView.setSelection(0);
                } else {
                    listView.setSelection(position);
                }
            }
         }
    }


    /**
     * The swipe threshold is 90% of the intrinsic width of the recycle or delete button drawable,
     * truncated, and the maximum adds an extra integer resource. Example: width 155 gives 139.5,
     * stored as 139; an extra of 30 gives a maximum of 169.
     */
    protected void updateDeleteSlideWidth() {
        if (listView == null) {
            return;
        }
        Resources resources = NotesApplication.getAppContext().getResources();
        int slideToDeleteWidth = 0;
        if (NotesUtil.isRecycleBinFolder()) {
            Drawable bg_recycle = ResourcesCompat.getDrawable(resources,R.drawable.bg_slide_recycle, null);
            slideToDeleteWidth = Double.valueOf(bg_recycle.getIntrinsicWidth() * 0.9).intValue();
        } else {
            Drawable bg_recycle = ResourcesCompat.getDrawable(resources,R.drawable.btn_slide_delete_normal, null);
            slideToDeleteWidth = Double.valueOf(bg_recycle.getIntrinsicWidth() * 0.9).intValue();
        }

        int slideToDeleteWidthExtra = resources.getInteger(R.integer.list_item_delete_edge_extra);
        listView.setHorizontalScrollThreshold(slideToDeleteWidth);
        listView.setHorizontalScrollMaxValue(slideToDeleteWidth + slideToDeleteWidthExtra);
    }

    /**
     * Returns whether a swiped row was reset; it uses false where closeSelectionMode uses true.
     */
    public boolean clearSelection() {
        return listView.resetScrolledChild(false);
    }

    public void setAdapter(NoteListAdapter newAdapter) {
        adapter = newAdapter;
    }


    public void setFooterBar(TextDialogCallbacks m3actionBar) {
        m3Footerbar = m3actionBar;
    }

    /**
     * Does nothing until setNoteListener has been called.
     */
    public void onNoteSelected(NotesData note, boolean startEdit, String filterKeyword) {
        if (noteListener != null) {
            noteListener.onSessionEvent(note, startEdit, filterKeyword);
        }
    }

    /**
     * Acts only when "delete_note_id" is present with an id above 0. "soft_delete" defaults to
     * true, which takes the trash = true path in changeNoteStatus, with animation.
     */
    public void handleDeleteNoteArgs(Bundle args) {
        if (!isAttached()) {
            return;
        }
        if (args.containsKey("delete_note_id")) {
            long noteId = args.getLong("delete_note_id", -1);
            boolean moveToTrash = args.getBoolean("soft_delete", true);
            if (noteId > 0) {
                setNoteDeletedById(noteId, moveToTrash);
            }
        }
    }

    /**
     * Stops the indicator through the host's reloadList; it does nothing when detached or before
     * the host exists.
     */
    public void stopRefreshing() {
        if (!isAttached()) {
            return;
        }
        if (listFragment != null) {
            listFragment.reloadList();
        }
    }

    public void setNoteStarred(boolean starred, long noteId) {
        noteManager.setNoteTop(starred, noteId, new NotesDataManager.UpdateCallback() {
            @Override
            public void onUpdated(int updatedRow) {
                reloadNotes();
            }
        });
    }

    public void setNoteListener(SessionListener listener) {
        this.noteListener = listener;
    }

    public void search(String keyword) {
        setSearchKeyword(keyword, false);
    }

    /**
     * The dialog is posted to handler and shown only when attached and the error is non-empty, but
     * the refresh indicator stops in every case.
     */
    void onSyncError(final String error, final boolean reported) {
        if (isAttached() && !TextUtils.isEmpty(error)) {
            handler.post(() -> showSyncErrorDialog(error, reported));
        }
        stopRefreshing();
    }

    /**
     * Used by the content observer, so data changes during a freeze do not trigger a reload.
     */
    public void reloadIfNeeded() {
        if (frozen) {
            return;
        }
        reloadNotes();
    }

    protected abstract NoteListHost createListView(Context context, ViewGroup container);

    /**
     * Repeated calls do nothing. Refreshing stops, and filter mode starts now or in initListView
     * if the view does not exist yet.
     */
    public void enterEditMode() {
        if (isEditMode) {
            return;
        }
        isEditMode = true;
        stopRefreshing();
        if (listView != null) {
            listView.enterFilterMode();
        }
    }

    /**
     * If only header and footer children remain after leaving filter mode, the list reloads. When
     * folder 3 is current and still has no rows, the default folder is shown.
     */
    public void exitEditMode() {
        if (!isEditMode) {
            return;
        }
        isEditMode = false;
        if (listView != null) {
            listView.exitFilterMode();
            // Example: one header, one footer and two children means no note rows are laid out, so
            // the list reloads.
            if (listView.getChildCount() ==
                    listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                reloadNotes();
            }
        }
        // folder 3 with no notes left: go back to the default folder
        if (NotesUtil.getCurrentFolderId().getId() == 3
                && listView.getChildCount()
                - listView.getHeaderViewsCount()
                - listView.getFooterViewsCount() == 0) {
            showFolder(NotesUtil.getDefFolder(NotesApplication.getAppContext()), false);
        }
    }

    /**
     * Starts no auto timer, so every setFrozen(true) must be followed by setFrozen(false).
     */
    public void setFrozen(final boolean freeze) {
        setFrozenWithTimeout(freeze, false);
    }
    /*
     * @return whether a scrolled child was reset.
     */
    public boolean closeSelectionMode() {
        if (listView.resetScrolledChild(true)) {
            return true;
        }
        return false;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Holds the fragment weakly, so registration with the application does not keep the fragment
     * reachable; every callback returns early once the fragment is gone.
     */
    private static class SyncCallback implements NotesApplication.ApplicationStateListener {

        private WeakReference<AbsListFragment> fragmentRef;

        private boolean errorReported = false;

        SyncCallback(final AbsListFragment fragment) {
            fragmentRef = new WeakReference<AbsListFragment>(fragment);
        }


        @Override
        public void onSucceeded() {
            NotesLog.logVerbose("Notes sync success");
            AbsListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.stopRefreshing();
        }

        @Override
        public void onMessage(String error) {
            NotesLog.logVerbose("error code " + error);
            AbsListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The current flag is passed and then cleared, so only the first message after
            // startSync counts as reported.
            fragment.onSyncError(error, errorReported);
            if (errorReported) {
                errorReported = false;
            }
        }

        @Override
        public void onFailed() {
            NotesLog.logVerbose("Notes sync begin");
        }

        public void setErrorReported(boolean reported) {
            errorReported = reported;
        }
    }

    /**
     * Sets context to the activity and creates noteManager; queryNotes does nothing until this
     * runs. When NotesUtil reports that the language must change, applyPresetLocale runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotesLog.logVerbose(TAG + "-onCreate");
        context = getActivity();
        noteManager = new NoteDataManager(getActivity());
        if (NotesUtil.isNeedChangeLang(context.getResources().getConfiguration().locale)) {
            applyPresetLocale();
        }
    }

    /**
     * Order matters: the host must exist before initListView reads its list view, and the refresh
     * listener is set on that same host. Any sync callback is then removed from the application
     * before the host's view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NotesLog.logVerbose(TAG + "-onCreateView");
        View contentView = null;
        listFragment = createListView(context, container);
        initListView();
        initRefreshListener();
        ((NotesApplication)getActivity().getApplication()).unregisterStateListener(getSyncCallback());
        contentView = listFragment.getListFragmentView();

        return contentView;
    }


    @Override
    public void onDestroy() {
        NotesLog.logVerbose(TAG + "onDestroy...");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        NotesLog.logVerbose(TAG + "onDestroyView...");
        ((NotesApplication)getActivity().getApplication()).onSettingClosed();
        // Detaches the shown cursor from the adapter before the view is destroyed.
        adapter.changeCursor2(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        NotesLog.logVerbose(TAG + "onPause...");
        // Resets any swiped row before the fragment leaves the foreground.
        listView.resetScrolledChild(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads and refreshes the slide width each time the fragment resumes, since data or the
        // folder may have changed while it was paused.
        reloadNotes();
        updateDeleteSlideWidth();
        NotesLog.logVerbose(TAG + "onResume...");
    }

    @Override
    public void onStart() {
        super.onStart();
        NotesLog.logVerbose(TAG + "onStart...");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the refresh indicator, so it does not stay spinning while the fragment is stopped.
        stopRefreshing();
        NotesLog.logVerbose(TAG + "onStop...");
    }

    /**
     * Carries search state between instances. writeToParcel and the Parcel constructor must keep
     * the same order: searching, position, offset, keyword.
     */
    public static class SearchState implements Parcelable {

        public boolean searching;

        public int position;

        public int offset;

        public String keyword;

        public SearchState() {}


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is stored as byte 1 or 0 and read back as any non-zero byte meaning
            // true.
            dest.writeByte(this.searching ? (byte) 1 : (byte) 0);
            dest.writeInt(this.position);
            dest.writeInt(this.offset);
            dest.writeString(this.keyword);
        }

        protected SearchState(Parcel in) {
            this.searching = in.readByte() != 0;
            this.position = in.readInt();
            this.offset = in.readInt();
            this.keyword = in.readString();
        }

        public static final Parcelable.Creator<SearchState> CREATOR = new Parcelable.Creator<SearchState>() {
            @Override
            public SearchState createFromParcel(Parcel source) {
                return new SearchState(source);
            }

            @Override
            public SearchState[] newArray(int size) {
                return new SearchState[size];
            }
        };
    }
}

/*
 * Hosts the phone notes screen and switches between a note list and a note detail or editor
 * through a four-value state machine driven by setState. Launch intents, new intents and
 * permission grants are parsed once a fragment transaction commits. Each is routed to one of these
 * paths: open a note, create one, import a plain-text file, search, or show the list. A content
 * observer on the side-bar folder URI opens folders or moves dropped notes. Listeners wired into
 * the list and detail fragments call back into setState, which defers itself while either fragment
 * runs a transaction. Lifecycle callbacks save and restore the state number, refresh red dots on
 * action-bar buttons, and unregister in onDestroy what onCreate registered.
 */
package com.mitara.notes;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bd.ai.NavHandler;
import com.draberen.libcommon.CommonDialog;
import com.draberen.notes.skin.framework.SkinInflaterFactory;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.data.ConflictManager;
import com.mitara.notes.data.FolderCountUpdater;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.ad.RecommendAdPresenter;
import com.mitara.notes.sidebar.provider.LeftSideBarProvider;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.GuideFragment;
import com.mitara.notes.v2.detail.DetailFragment;
import com.mitara.notes.v2.list.ListFragment;
import com.mitara.notes.v2.list.NoteListAdapter;
import com.mitara.notes.v2.list.CursorNoteListAdapter;
import com.mitara.notes.v2.list.NoteListItem;
import com.mitara.notes.v2.list.PhoneNoteListItemView;
import com.mitara.notes.widget.IActionBar;
import com.mitara.notes.widget.NotesButton;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Map;
import java.util.Objects;

import unnamed.AdViewModel;
import unnamed.AiEventReporter;
import unnamed.DeepLinkRouter;
import unnamed.DetailButtonHandler;
import unnamed.DownloadBridge;
import com.mitara.notes.folder.FolderId;
import unnamed.FeelGoodService;
import unnamed.UriTextReader;
import unnamed.FlaggedValue;
import unnamed.FolderItem;
import unnamed.FragmentSwitcher;
import unnamed.HeliosHookDispatcher;
import unnamed.ListClickHandler;
import unnamed.NoOpListener;
import unnamed.NotesData;
import unnamed.NoteLog;
import unnamed.NotesDataHelper;
import unnamed.NotesLog;
import unnamed.OptionItem;
import com.mitara.notes.helper.PermissionDescHelper;
import unnamed.PermissionUtils3;
import unnamed.AppRuntime;
import unnamed.ObservableSearchBar;
import unnamed.SelectionBuilder;
import unnamed.SessionListener;
import unnamed.ShareToastHelper;

/**
 * Activity that owns the list and detail fragments through a FragmentSwitcher and keeps the
 * current ActivityState in currentState; every screen change goes through setState so that state
 * and visible fragment stay in step.
 */
public class NotesActivity extends NotesBaseActivity implements GuideFragment.OnGuideFinishListener {
    /**
     * Bundle key for ActivityState.intValue, written in onSaveInstanceState and read back in
     * initState.
     */
    private static final String LAST_STATE = "last_state";
    /**
     * Extra key under which onSwitchToTablet passes the saved list and detail state to the
     * launched activity.
     */
    private static final String BUNDLE_PARAMS = "bundle-params";
    /**
     * Same string as Intent.ACTION_VIEW; used both to recognise file-open intents in parseIntent
     * and to build the deep-link intent in openRagPage.
     */
    private static final String ACTION_VIEW = "android.intent.action.VIEW";

    private NoteDataManager dataManager;
    /**
     * When true, dispatchTouchEvent returns true without dispatching, so every touch is swallowed;
     * toggled only through setTouchBlocked.
     */
    private boolean mBlockTouch = false;
    private ImageView searchAnimBg;
    private GuideFragment guideFragment;
    private IActionBar actionBar;
    /**
     * Set by the preference listener; onResume recreates the activity when it is true so the new
     * text scale is applied to freshly inflated views.
     */
    private boolean textScaleChanged = false;
    /**
     * Starts as InitState so the first setState to any other state counts as a change and actually
     * shows a fragment.
     */
    private ActivityState currentState = ActivityState.InitState;
    public FragmentSwitcher fragments;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private RecommendAdPresenter adManager;
    private AdViewModel viewModel;

    /**
     * Obtained from a Hilt entry point in onCreate; updateRagRedDot null-checks it before asking
     * whether more can be loaded.
     */
    private DownloadBridge dependencyBridge;

    /**
     * The int values are what gets persisted; onSaveInstanceState relies on DetailState and
     * CreateOrEdit being the only values above 2.
     */
    public enum ActivityState {
        InitState(1), ListState(2), DetailState(3), CreateOrEdit(4);
        private final int intValue;

        ActivityState(int value) {
            this.intValue = value;
        }

        /**
         * Linear scan over the four constants. Any unmatched number falls back to InitState, for
         * example 0, which Bundle.getInt returns when LAST_STATE is missing.
         */
        public static ActivityState valueOf(int value) {
            for (ActivityState state : ActivityState.values()) {
                if (value == state.intValue) {
                    return state;
                }
            }
            return InitState;
        }
    }

    /**
     * Item-view factory handed to the list adapter. Inflating with a null parent means the layout
     * root's layout_ attributes are not applied, and the cast requires the layout root to be a
     * PhoneNoteListItemView.
     */
    private NoteListItem createListItemView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return (PhoneNoteListItemView) inflater.inflate(R.layout.list_notes_item, null);
    }

    /**
     * Shared by the list fragment (setNoteListener) and the detail fragment (setPresenter), so
     * events from either side end up changing this activity's state.
     */
    private final SessionListener noteActionListener = new NoOpListener() {
        @Override
        public void onTimeChanged(long id, boolean modified) {
            // Returns to the list first, then hands the id and the flag to the list fragment under
            // the delete_note_id and soft_delete keys.
            setState(ActivityState.ListState);
            Bundle args = new Bundle();
            args.putLong("delete_note_id", id);
            args.putBoolean("soft_delete", modified);
            fragments.getListFragment().handleDeleteNoteArgs(args);
        }

        @Override
        public void onSessionEvent(NotesData note, boolean live, String text) {
            // The state is set before binding so the detail fragment is brought up, then filled.
            // live=true gives CreateOrEdit and also starts editing; live=false gives the read-only
            // DetailState.
            setState(live ? ActivityState.CreateOrEdit : ActivityState.DetailState);
            onFailed(note, text);
            if (live) {
                fragments.getDetailFragment().enterEditing();
            }
        }

        @Override
        public void onFailed(NotesData n, String text) {
            // The keyword is stored before bindNote so binding can see it. Highlighting runs only
            // for non-empty text, so openNote, which passes "", shows the note without highlights.
            super.onFailed(n, text);
            DetailFragment detailFragment = fragments.getDetailFragment();
            detailFragment.setHighlightKeyword(text);
            detailFragment.bindNote(n);
            if (!TextUtils.isEmpty(text)) {
                detailFragment.highlightKeyword(text);
            }
        }
    };

    /**
     * A text-scale change is only recorded because recreation waits for onResume; a display-mode
     * change refreshes the list at once.
     */
    private void onPreferenceChanged(SharedPreferences p, String k) {
        if ("pref_text_scale_key".equals(k)) {
            textScaleChanged = true;
        }
        if ("pref_display_mode_key".equals(k)) {
            fragments.getListFragment().refreshList();
        }
    }

    private final ObservableSearchBar.SearchBarChangeListener searchBarListener = new ObservableSearchBar.SearchBarChangeListener() {
        // Last focus value reported by the search bar; read when the delayed button update finally
        // runs.
        private boolean focused;
        // True while an update is pending, so a burst of focus changes posts only one runnable.
        private boolean scheduled = false;

        // Example: focus gained, then lost 100 ms later. The first call posts the update and the
        // second returns early; after 300 ms the update reads focused=false and enables the
        // clear-folder button.
        private void scheduleClearFolderUpdate() {
            if (scheduled) {
                return;
            }
            scheduled = true;
            ShareToastHelper.getHandler().postDelayed(() -> updateClearFolderButton(), 300);
        }

        private void updateClearFolderButton() {
            // Cleared before touching the button so the next focus change can schedule a new
            // update.
            scheduled = false;
            if (actionBar != null) {
                // The clear-folder button is disabled while the search bar has focus.
                actionBar.setBtnEnable(IActionBar.ButtonID.CLEAR_FOLDER, !focused);
            }
        }

        @Override
        public void onSearchTextChanged(String text) {
            fragments.getListFragment().search(text);
        }

        @Override
        public void onSearchCancelled() {
            // Cancelling search shows the animated background again; onSearchFocusChanged hides it
            // on any focus change.
            if (searchAnimBg != null) {
                searchAnimBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSearchFocusChanged(boolean focus) {
            focused = focus;
            if (searchAnimBg != null) {
                searchAnimBg.setVisibility(View.GONE);
            }
            // Search focus puts the list into edit mode, and losing focus leaves it; showList
            // later uses that mode to decide whether to dismiss the search.
            if (focus) {
                fragments.getListFragment().enterEditMode();
            } else {
                fragments.getListFragment().exitEditMode();
            }
            scheduleClearFolderUpdate();
        }
    };
    /**
     * Built with a null Handler, so onChange runs on whichever thread delivers the notification.
     * The URI is parsed here and all fragment and state work is moved to the UI thread with
     * runOnUiThread.
     */
    private ContentObserver folderCommandObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Commands arrive as query parameters on the changed URI; a null map or an empty cmd
            // means the change carries no command and is ignored.
            Map<String, String> queryMap = LeftSideBarProvider.parseQuery(uri);
            if (queryMap == null) {
                return;
            }
            final String cmd = queryMap.get("cmd");
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            final String folderName = queryMap.get("folderName");
            // folderId is parsed for both commands, since both need the target folder.
            final int folderId = Integer.parseInt(queryMap.get("folderId"));
            final String folderSourceId = queryMap.get("folderSourceId");
            final FolderItem folder = new FolderItem();
            folder.setId(folderId);
            folder.setName(folderName);
            folder.setSourceId(folderSourceId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A folder is not opened while the user is creating or editing a note or
                    // multi-selecting in the list; a toast asks them to leave that mode instead.
                    if ("CMD_OPEN_FOLDER".equals(cmd)) {
                        final ActivityState preState = NotesActivity.this.getCurrentState();
                        boolean isEditMode = preState == ActivityState.CreateOrEdit;

                        DetailFragment detailFragment = fragments.getDetailFragment();
                        if (detailFragment != null && detailFragment.getEditController() != null) {
                            // The OR keeps the flag true if the state already said CreateOrEdit,
                            // even when the controller reports no editing.
                            isEditMode |= detailFragment.getEditController().isEditing();
                        }

                        ListFragment listFragment = fragments.getListFragment();
                        if (listFragment != null && listFragment.getSelectionController() != null) {
                            if (listFragment.getSelectionController().isSelecting()) {
                                isEditMode = true;
                            }
                        }

                        if (isEditMode) {
                            ShareToastHelper.showToast(R.string.toast_msg_exit_edit_mode, Toast.LENGTH_SHORT);
                            return;
                        }
                        // From here on, neither fragment is editing or selecting, so the screen
                        // moves to the list and both controllers are told to exit.
                        setState(ActivityState.ListState);
                        if (listFragment != null && listFragment.getSelectionController() != null) {
                            listFragment.getSelectionController().exit();
                        }
                        if (detailFragment != null && detailFragment.getEditController() != null) {
                            detailFragment.getEditController().exit();
                        }
                        //去重
                        if (preState == ActivityState.ListState
                                && folder.getId() == NotesUtil.getCurrentFolderId().getId()) {
                            ShareToastHelper.showToast(R.string.toast_msg_already_in_this_folder, Toast.LENGTH_SHORT);
                            return;
                        }
                        // Reached when coming from another state or when the folder differs from
                        // the current one; the true argument is passed through to showFolder.
                        if (listFragment != null) {
                            listFragment.showFolder(folder, true);
                        }
                    } else if ("CMD_DROP_ITEM".equals(cmd)) {
                        // Drops from the side bar are honoured only while the list is shown; the
                        // note is moved by id into the folder from the same URI.
                        if (NotesActivity.this.getCurrentState() != ActivityState.ListState) {
                            return;
                        }
                        final int noteId = Integer.parseInt(queryMap.get("noteId"));
                        dataManager.moveNoteToFolderId(noteId, folder.getId(), null);
                    }
                }
            });
        }
    };

    /**
     * Reports the OK click with the page source, opens the sync activity with a back-button title,
     * then closes the dialog.
     */
    private void onLoginGuideOk(String source, DialogInterface dialog, int which) {
        AiEventReporter.INSTANCE.reportClick("OK", "login_guide_dlg", source, null);
        NavHandler.INSTANCE.openSyncActivity(this, true, getString(R.string.activity_title_back));
        dialog.dismiss();
    }

    /**
     * Static because it only reports the cancel click and dismisses; it touches no activity state.
     */
    private static void onLoginGuideCancel(String source, DialogInterface dialog, int which) {
        AiEventReporter.INSTANCE.reportClick("Cancel", "login_guide_dlg", source, null);
        dialog.dismiss();
    }

    /**
     * Observer for the view model's login-guide event; a false value does nothing. The source is
     * "list_page" when the current page is "list" and "edit_page" otherwise, and it is attached to
     * both the click reports and the show report. The dialog cannot be cancelled by back or
     * outside touch, so only its two buttons close it.
     */
    private void showLoginGuideDialog(Boolean show) {
        if (show) {
            String source;
            if (Objects.equals(fragments.getCurrentPage(), "list")) {
                source = "list_page";
            } else {
                source = "edit_page";
            }
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(R.string.guide_login_dialog_title)
                    .setMessage(R.string.guide_login_dialog_content)
                    .setPositiveButton(R.string.guide_login_dialog_title, (d, w) -> onLoginGuideOk(source, d, w))
                    .setNegativeButton(R.string.prompt_login_neg_btn, (d, w) -> onLoginGuideCancel(source, d, w))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create().show();
            AiEventReporter.INSTANCE.reportShowCard("login_guide_dlg", "login_guide_dlg", source, null);
        }
    }

    /**
     * Reads getIntent at commit time; onNewIntent calls setIntent first so this sees the newest
     * intent.
     */
    private void handleCurrentIntent() {
        Intent intent = getIntent();
        parseIntent(intent);
    }

    private void onRagClick(View view) {
        openRagPage();
    }

    /**
     * Carries the target state into a delayed retry, so a setState deferred during a transaction
     * re-runs with the same argument.
     */
    private class StateRunnable implements Runnable {
        private final ActivityState state;

        StateRunnable(ActivityState s) {
            state = s;
        }

        @Override
        public void run() {
            setState(state);
        }
    }

    /**
     * Posted one second after onCreate; both managers are started with the application context.
     */
    private void initDataStores() {
        ConflictManager.getInstance().start(getApplicationContext());
        FolderCountUpdater.getInstance().start(getApplicationContext());
    }

    /**
     * Guards against a late callback after the activity is finishing or destroyed. It only turns
     * the dot on; nothing here hides it.
     */
    private void updateSettingsRedDot() {
        if (!isFinishing() && !isDestroyed() && FeelGoodService.isPromptPending()) {
            actionBar.setBtnRedDotVisible(IActionBar.ButtonID.SETTINGS, View.VISIBLE);
        }
    }

    private void openSettingsPage() {
        FeelGoodService.trigger(this, FeelGoodService.DEFAULT_SCENE);
    }

    /**
     * Camera-permission callback: when granted, the request goes through the detail fragment so
     * that fragment receives the result; a denial drops it silently.
     */
    private void startActivityAfterPermission(Intent intent, int options, Bundle animation, boolean result) {
        if (result) {
            fragments.getDetailFragment().startActivityForResult(intent, options, animation);
        }
    }

    /**
     * Resets the current folder to the default one so the search runs from there, switches to the
     * list, and passes search_text through the list fragment's argument handler; the search_note
     * action uses an empty key.
     */
    private void searchNotes(String keyStr) {
        refreshDefaultFolder();
        setState(ActivityState.ListState);
        final ListFragment lf = fragments.getListFragment();
        Bundle args = new Bundle();
        args.putString("search_text", keyStr);
        lf.handleDeleteNoteArgs(args);
    }

    /**
     * The query is asynchronous. The isAlive check drops results that arrive after the activity is
     * gone, and an empty cursor shows the list only if the state is still InitState.
     */
    private void openNote(long id) {
        dataManager.queryNoteByIdAsync(id, new NotesDataManager.QueryCallback() {
            @Override
            public boolean onQueried(Cursor cursor) {
                // A found row opens the note read-only without a keyword; the cursor is read only
                // while the activity is alive.
                if (cursor != null && cursor.moveToFirst() && NotesActivity.this.isAlive()) {
                    NotesData note = new NotesData(cursor);
                    noteActionListener.onSessionEvent(note, false, "");
                } else if (NotesActivity.this.isAlive() && getCurrentState() == ActivityState.InitState) {
                    setState(ActivityState.ListState);
                }
                return false;
            }
        });
    }

    /**
     * Reports the title-bar click, then fires a VIEW intent with the DEFAULT category at a fixed
     * deep-link URI.
     */
    private void openRagPage() {
        AiEventReporter.INSTANCE.reportEvent("knb_click", "titlebar_rag", "list_page", null, null);
        Intent intent = new Intent(ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("snssdk1883://com.bd.notes/rag"));
        startActivity(intent);
    }

    private void refreshSettingsRedDot() {
        // Posts to the UI thread because action-bar views must be touched there; if already on the
        // UI thread it runs at once.
        runOnUiThread(this::updateSettingsRedDot);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below. The skin factory is installed before setContentView so inflated
        // views pass through it. The fragment switcher must exist before setupActionBar reads the
        // detail fragment, and actionBar and networkErrorLayout must be set before the two
        // fragment setups hand them over.
        super.onCreate(savedInstanceState);
        SkinInflaterFactory.Companion.installActivityFactory(this);
        setContentView(R.layout.activity_notes);
        NotesLog.logVerbose("NotesActivity-onCreate  ");
        searchAnimBg = findViewById(R.id.search_mold_anim_bg);
        networkErrorLayout = findViewById(R.id.network_error_layout);
        dataManager = new NoteDataManager(getApplicationContext());
        getWindow().setStatusBarColor(-8887469);
        fragments = new FragmentSwitcher(getSupportFragmentManager());
        viewModel = new ViewModelProvider(this).get(AdViewModel.class);
        adManager = new RecommendAdPresenter(this, viewModel);
        adManager.observeAdOperations();
        setupActionBar();
        setupListFragment();
        setupDetailFragment();

        // Hilt resolves the bridge through the entry-point interface for this activity.
        dependencyBridge = EntryPointAccessors.fromActivity(this, Dep.class).bridge();
        Handler h = ShareToastHelper.getHandler();
        h.postDelayed(this::initDataStores, 1000);
        // Runs after every listener is wired so intent handling and restored state find fully
        // set-up fragments.
        initState(savedInstanceState);
        placeholder();
        registerPreferenceListener();
        // notifyForDescendants is true, so changes to any URI under the folder URI reach the
        // observer, including the query-carrying command URIs.
        getContentResolver().registerContentObserver(LeftSideBarProvider.folderUri, true, folderCommandObserver);
        observeLoginGuide();
        // Init-success work (red dot, runtime flag) runs here only when network use has been
        // granted.
        if (NotesUtil.isNetworkGranted()) {
            onInitSuccess();
        }
    }

    private void placeholder() {

    }

    private void setupDetailFragment() {
        // Wires the shared note listener, the edit-mode callback, the action bar and the error
        // layout into the detail fragment.
        DetailFragment detailFragment = fragments.getDetailFragment();
        detailFragment.setPresenter(noteActionListener);
        detailFragment.setOnEditModeChangedListener((b, isNewNote) -> onEditModeChanged(detailFragment, b, isNewNote));
        detailFragment.setTitleBar(actionBar);
        detailFragment.setNetworkErrorLayout(networkErrorLayout);
    }

    /**
     * One error layout is shared by both fragments: the detail fragment gets it as its network
     * error layout and the list fragment as its root layout.
     */
    private ConstraintLayout networkErrorLayout;

    /**
     * Makes the default folder current and shows its name as the title, so new or searched notes
     * and the title agree.
     */
    private void refreshDefaultFolder() {
        FolderItem folder = NotesUtil.getDefFolder(this);
        NotesUtil.updateCurrentFolderInfo(new FolderId(folder), folder.getName());
        actionBar.setButtonViewText(IActionBar.ButtonID.TITLE, folder.getName());
    }

    private boolean isGuideShowing() {
        // True only while a guide fragment exists and is visible; onGuideFinished nulls the field,
        // so the check is false afterwards.
        return guideFragment != null && !guideFragment.isHidden();
    }

    private void initState(Bundle savedInstanceState) {
        // A fresh start, a new intent or a permission grant (all pass null) commits an empty
        // transaction whose runOnCommit parses the intent once pending fragment operations are
        // done.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.runOnCommit(NotesActivity.this::handleCurrentIntent);
            transaction.commit();
        } else {
            int state = savedInstanceState.getInt(LAST_STATE);
            // After recreation the saved number is mapped back; restoring the detail state
            // afterwards fills the fragment that setState just showed.
            setState(ActivityState.valueOf(state));
            DetailFragment container = fragments.getDetailFragment();
            container.restoreState(savedInstanceState);
            NotesLog.logVerbose("NotesActivity- initState restore saveState state=" + state);
        }
    }

    private void setupActionBar() {
        // Reused if already found, so repeated setup does not look the view up again.
        if (actionBar == null) {
            actionBar = findViewById(R.id.note_title_bar);
        }
        actionBar.setButtonViewText(IActionBar.ButtonID.TITLE, NotesUtil.getCurrentFolderName(getApplicationContext()));
        // Detail-page buttons get their listeners from one DetailButtonHandler, and list-page
        // buttons from one ListClickHandler; the RAG button opens the deep-link page directly.
        DetailButtonHandler dbh = new DetailButtonHandler(this, this, fragments.getDetailFragment());
        dbh.setOnSaveAIContentListener(fragments.getDetailFragment().getOnSaveAIContentListener());
        dbh.setOnDeleteAIContentListener(fragments.getDetailFragment().getOnDeleteAIContentListener());

        actionBar.setBtnClickListener(IActionBar.ButtonID.BACK, dbh.getBackClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.UNDO, dbh.getToolClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.REDO, dbh.getMenuClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.FULL_DELETE_NOTE, dbh.getEditModeClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.DELETE_NOTE, dbh.getEditClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.INSERT_IMAGE, dbh.getPhotoClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.SHARE, dbh.getDoneClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.EDIT_DONE, dbh.getFinishClickListener(true));
        actionBar.setBtnClickListener(IActionBar.ButtonID.TEXT_BOOM, dbh.getTextBoomClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.RESTORE_NOTE, dbh.getRestoreClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.AI, dbh.getAiClickListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.RAG, this::onRagClick);

        final ListClickHandler ldh = new ListClickHandler(fragments.getListFragment());
        actionBar.setBtnClickListener(IActionBar.ButtonID.NEW_NOTE, ldh.getCreateNoteListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.NOTE_LIST_SORT, ldh.getSortListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.SETTINGS, ldh.getSettingListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.TITLE, ldh.getFilterListener());
        actionBar.setBtnClickListener(IActionBar.ButtonID.CLEAR_FOLDER, ldh.getSelectModeListener());
    }

    private void observeLoginGuide() {
        // Bound to this activity's lifecycle, so dialogs are only shown while it is at least
        // started and the observer is removed on destroy.
        Observer<Boolean> uiStateObserver = this::showLoginGuideDialog;
        viewModel.getLoginGuideEvent().observe(this, uiStateObserver);
    }

    private void setupListFragment() {
        ListFragment listFragment = fragments.getListFragment();
        // The adapter starts with a null cursor and builds item views through createListItemView.
        NoteListAdapter adapter = new CursorNoteListAdapter(this, null);
        adapter.setDataChangeListener(this::createListItemView);
        listFragment.setAdapter(adapter);
        listFragment.setOnSearchBarChangeListener(searchBarListener);
        listFragment.setNoteListener(noteActionListener);
        listFragment.setActionBar(actionBar);
        listFragment.setRootLayout(networkErrorLayout);
    }

    private void registerPreferenceListener() {
        // Kept in a field because SharedPreferences holds its listeners weakly, and because
        // onDestroy needs the same instance to unregister.
        preferenceListener = this::onPreferenceChanged;
        NotesUtil.getDefaultSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    protected void showRecommendCard() {
        // Recommendation cards load only after network use has been granted.
        if (!NotesUtil.isNetworkGranted()) {
            return;
        }
        viewModel.loadRecommendCard(this);
    }

    /**
     * Handles the three known action_name values; any other value leaves the state untouched
     * because parseIntent returns right after this call.
     */
    private void handleActionName(String action) {
        if (TextUtils.equals(action, "create_note")) {
            FolderItem folder = NotesUtil.getDefFolder(this);
            //update the current folder info before creating the note
            NotesUtil.updateCurrentFolderInfo(new FolderId(folder), folder.getName());
            // Inserts an empty note in the default folder synchronously, takes the new row id from
            // the returned URI and opens it read-only.
            ContentValues values = NotesDataHelper.toContentValues(NotesDataHelper.createEmptyNotes(new FolderId(folder)));
            ContentResolver resolver = getContentResolver();
            openNote(ContentUris.parseId(resolver.insert(NotesProvider.notesFileUri, values)));
        } else if (TextUtils.equals(action, "show_recent_note")) {
            //show the recent note
            SelectionBuilder selectionBuilder = new SelectionBuilder();
            selectionBuilder.where("deleted !=1");
            selectionBuilder.where("folder_type != 3");
            // Builds "modify_time DESC LIMIT 1", so at most one row comes back: the most recently
            // modified note that is not deleted and has a folder_type other than 3.
            final String orderBy = String.format("%s DESC LIMIT 1", "modify_time");
            // try-with-resources closes the cursor, and a null cursor is skipped by the close, so
            // only the null check in the branch matters.
            try (Cursor cursor = queryResolver(getContentResolver(), NotesProvider.notesFileUri, new String[]{"_id"}, selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(), orderBy)) {
                if (cursor != null && cursor.moveToFirst()) {
                    openNote(cursor.getLong(cursor.getColumnIndex("_id")));
                } else {
                    setState(ActivityState.ListState);
                }
            }
        } else if (TextUtils.equals(action, "search_note")) {
            //search note
            searchNotes("");
        }
    }

    private static Cursor queryResolver(ContentResolver receiver, Uri uri, String[] projection, String where,
                                        String[] whereArgs, String orderBy) {
        // The dispatcher is asked first with the call's arguments and signature; if it sets the
        // flag, its value is returned as the cursor and the real query is skipped.
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(
                240004,
                "android/content/ContentResolver",
                "query",
                receiver,
                new Object[]{uri, projection, where, whereArgs, orderBy},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;")
        );
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return receiver.query(uri, projection, where, whereArgs, orderBy);
    }

    private void parseIntent(Intent intent) {
        // Checks run in a fixed order and the first match wins: special intent, low storage,
        // action_name extra, search action, VIEW import, notes_id extra, then the list fallback.
        NoteLog.logDebug("NotesActivity- parseIntent " + intent);
        if (tryHandleSpecialIntent(intent)) {
            ActivityState s = getCurrentState();
            // The current screen is kept unless nothing has been shown yet, in which case the list
            // appears.
            setState(s == ActivityState.InitState ? ActivityState.ListState : s);
            return;
        }
        if (isLowStorage()) {
            //if storage is low, alert and show list
            ShareToastHelper.showToast(R.string.storage_warning_title, Toast.LENGTH_SHORT);
            setState(ActivityState.ListState);
            return;
        }
        String action = NotesUtil.getIntentExtraSafe(intent, "action_name", null);
        if (!TextUtils.isEmpty(action)) {
            handleActionName(action);
            return;
        }
        if (TextUtils.equals(intent.getAction(), "com.mitara.action.SEARCH")) {
            String keyStr = NotesUtil.getIntentExtraSafe(intent, "search_key", null);
            // A search intent without a key is consumed without changing state.
            if (keyStr != null) {
                searchNotes(keyStr);
            }
            return;
        }
        if (TextUtils.equals(intent.getAction(), ACTION_VIEW)) {
            Uri txtUri = intent.getData();
            if (txtUri != null && importTextFile(txtUri, NotesUtil.getMimeTypeForUri(this, txtUri))) {
                return;
            }
            // A failed import only shows a toast and then falls through to the notes_id check
            // below.
            ShareToastHelper.showToast(R.string.unsupport_file_type, Toast.LENGTH_SHORT);
        }
        // Missing extras give -1, so only positive ids open a note.
        long id = intent.getLongExtra("notes_id", -1);
        NotesLog.logTrace("NotesActivity- parseIntent id" + id);
        if (id > 0) {
            openNote(id);
        } else {
            ActivityState s = getCurrentState();
            setState(s == ActivityState.InitState ? ActivityState.ListState : s);
        }
    }

    /**
     * Returns true only for text/plain content that reads as non-empty text. The default folder is
     * made current before the insert so the new note's folder matches the title.
     */
    private boolean importTextFile(final Uri txtFile, String type) {
        boolean result = false;
        if (TextUtils.equals("text/plain", type)) {
            String content = UriTextReader.readText(this, txtFile);
            if (!TextUtils.isEmpty(content)) {
                ContentResolver resolver = getContentResolver();
                refreshDefaultFolder();
                ContentValues values = NotesDataHelper.toContentValues(
                        NotesDataHelper.createNotesFromText(content, new FolderId(NotesUtil.getDefFolder(this)), null));
                openNote(ContentUris.parseId(resolver.insert(NotesProvider.notesFileUri, values)));
                result = true;
            }
        }
        return result;
    }

    private void scheduleSettingsRedDot() {
        // The cold-launch callback leads to refreshSettingsRedDot, which hops to the UI thread.
        FeelGoodService.triggerColdLaunch(this::refreshSettingsRedDot);
    }

    private void onEditModeChanged(DetailFragment detailFragment, boolean live, boolean isNew) {
        //return to the list when an empty note leaves edit mode
        if (!live && detailFragment.isNoteEmpty()) {
            setState(ActivityState.ListState);
            return;
        }
        if (isNew) {
            setState(live ? ActivityState.CreateOrEdit : ActivityState.DetailState);
        }
    }

    @Override
    public void onGuideFinished() {
        // Shows the action bar, drops the guide and shows the list in one transaction; clearing
        // the field makes isGuideShowing false.
        actionBar.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .hide(guideFragment)
                .remove(guideFragment)
                .show(fragments.getListFragment())
                .commit();
        guideFragment = null;
    }

    @Override
    protected void onStatusBarClicked() {
        // A status-bar tap refreshes the list and scrolls the detail view to its top.
        super.onStatusBarClicked();
        fragments.getListFragment().refreshList();
        fragments.getDetailFragment().scrollToTop();
    }

    @Override
    public void agreeGrant() {
        // Once the grant is given, the current intent is parsed again through the same commit path
        // as a fresh start.
        super.agreeGrant();
        initState(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleCurrentIntent, run on commit, reads the new one.
        setIntent(intent);
        initState(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission description is dismissed before the result reaches the base class and the
        // permission helper.
        PermissionDescHelper.INSTANCE.dismiss(null);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils3.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the guide page handles its own touches
        if (isGuideShowing()) {
            return super.dispatchTouchEvent(ev);
        }
        DetailFragment fragment = fragments.getDetailFragment();
        boolean hiddenOrTrans = currentState != ActivityState.ListState ? fragment.isAnimating() || fragment.isHidden() :
                fragments.getListFragment().isHidden();
        if (hiddenOrTrans || isTransactionRunning2()) {
            return true;
        }
        return mBlockTouch || super.dispatchTouchEvent(ev);
    }

    @Override
    public ViewGroup getPermissionDescParent() {
        return findViewById(R.id.mainRootLayout);
    }

    public void handleBackPress() {
        // Same as onBackPressed, except that true is passed as the finish flag to the detail
        // fragment's back handling.
        boolean ret = handleBack(true);
        if (ret) return;
        super.onBackPressed();
    }

    public boolean tryHandleSpecialIntent(Intent intent) {
        // Returns true either when network use is not granted, which consumes the intent without
        // routing, or when the deep-link router handled the parsed target.
        return !NotesUtil.isNetworkGranted() || DeepLinkRouter.dispatchTarget(this, DeepLinkRouter.parseIntent(intent), fragments);
    }

    public void setState(ActivityState state) {
        // retry later while a fragment transaction is running
        if (isTransactionRunning2()) {
            NotesLog.logVerbose("NotesActivity--setState transaction running, try later...");
            ShareToastHelper.getHandler().postDelayed(new StateRunnable(state), 200);
            return;
        }
        final ActivityState mPreState = currentState;
        // Written before the show methods because showDetail reads currentState to pick the
        // action-bar state; setting the same state again does nothing.
        currentState = state;
        if (mPreState != state) {
            if (state == ActivityState.ListState) {
                // Animation is used only when leaving a shown screen. Coming back from a non-empty
                // note scrolls the list to it and triggers the FeelGoodService scene after 300 ms.
                showList(mPreState != ActivityState.InitState);
                if (mPreState != ActivityState.InitState
                        && !fragments.getDetailFragment().isNoteEmpty()) {
                    final NotesData note = fragments.getDetailFragment().getCurrentNote();
                    fragments.getListFragment().scrollToNote(note);
                    ShareToastHelper.getHandler().postDelayed(this::openSettingsPage, 300);
                }
            } else if (state == ActivityState.DetailState) {
                showDetail();
            } else if (state == ActivityState.CreateOrEdit) {
                showDetail();
            }
        }
    }

    @Override
    protected void onLowStorage() {
        super.onLowStorage();
        ShareToastHelper.showToast(R.string.storage_warning_title, Toast.LENGTH_SHORT);
        setState(ActivityState.ListState);
    }

    private void showDetail() {
        NotesLog.logVerbose("NotesActivity--showDetail, storageFull=" + isLowStorage());
        // With low storage the detail fragment is not shown, though currentState has already been
        // updated by setState.
        if (isLowStorage()) {
            ShareToastHelper.showToast(R.string.storage_warning_title, Toast.LENGTH_SHORT);
            return;
        }
        fragments.showDetailWithSlide();
        // The fragment's read-only flag wins; when it is null, being in the recycle-bin folder
        // decides. The action bar enters state 2 for DetailState and 3 for CreateOrEdit.
        Boolean editMode = fragments.getDetailFragment().getReadOnlyFlag();
        if (editMode == null) {
            editMode = NotesUtil.isRecycleBinFolder();
        }
        actionBar.enterState(currentState == ActivityState.DetailState ? 2 : 3, editMode);
    }

    private void showList(boolean animation) {
        NotesLog.logVerbose("NotesActivity--showList...");
        // Each return to the list schedules cleanup of empty notes before the list is shown.
        dataManager.scheduleEmptyNoteCleanup();
        fragments.showList(animation);
        ListFragment listFragment = fragments.getListFragment();
        // While the list is in search edit mode the search is dismissed instead of resetting the
        // action bar to list state 1.
        if (listFragment.isEditMode()) {
            listFragment.dismissSearch();
        } else {
            actionBar.enterState(1, NotesUtil.isRecycleBinFolder());
        }
    }

    @Override
    public void onBackPressed() {
        boolean ret = handleBack(false);
        if (ret) return;
        super.onBackPressed();
    }

    private boolean handleBack(boolean finish) {
        // Back is handled in order: guide paging, detail fragment handling, leaving detail for the
        // list, closing list selection. false lets the system handle it.
        if (isGuideShowing() && guideFragment.scrollToPreviousPage()) {
            return true;
        }
        if (currentState == ActivityState.DetailState || currentState == ActivityState.CreateOrEdit) {
            DetailFragment detailFragment = fragments.getDetailFragment();
            if (detailFragment.handleBackPressed(finish)) {
                return true;
            }
            // The detail fragment is told it is being left before the switch; the view model then
            // gets the leave info and whether the note was empty.
            detailFragment.onLeave();
            setState(ActivityState.ListState);
            viewModel.onLeaveDetail(this, detailFragment.getLeaveInfo(), detailFragment.isNoteEmpty());
            return true;
        }
        if (currentState == ActivityState.ListState) {
            ListFragment listFragment = fragments.getListFragment();
            // Selection is closed only when the fragment is still attached.
            if (!listFragment.isDetached() && listFragment.closeSelectionMode()) {
                return true;
            }
        }
        return false;
    }

    private void updateRagRedDot() {
        // The RAG dot is visible only when the bridge exists and reports it can load more;
        // otherwise it is hidden.
        boolean jsbMounted = dependencyBridge != null ? dependencyBridge.canLoadMore() : false;
        actionBar.setBtnRedDotVisible(IActionBar.ButtonID.RAG, jsbMounted ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Detail state is saved only for DetailState (3) and CreateOrEdit (4), matching what
        // initState restores.
        outState.putInt(LAST_STATE, getCurrentState().intValue);
        if (getCurrentState().intValue > 2) {// no need to save detail state when list is on top
            DetailFragment detailFragment = fragments.getDetailFragment();
            if (detailFragment != null) {
                detailFragment.saveState(outState);
            }
        }
        NotesLog.logVerbose("-onSaveInstanceState, last status is " + outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (actionBar != null) {
            // Refreshes the action bar each time the activity becomes visible.
            actionBar.updateView();
        }
    }

    public boolean isInListState() {
        return currentState == ActivityState.ListState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings icon is re-skinned on every resume. When the text scale changed, the
        // activity is recreated and the RAG dot update is skipped because the views are rebuilt.
        View settings = actionBar.findBtnById(IActionBar.ButtonID.SETTINGS);
        NotesButton notesButton = settings.findViewById(R.id.ic_settings);
        SkinManager.getSharedInstance().setSrc(notesButton.getButtonImageView(), R.drawable.btn_settings);
        if (textScaleChanged) {
            recreate();
        } else {
            updateRagRedDot();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registrations: the preference listener and the folder observer; the ad
        // dialog is dismissed as well.
        super.onDestroy();
        adManager.dismissDialog();
        NotesLog.logVerbose("NotesActivity-onDestroy  ");
        NotesUtil.getDefaultSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        getContentResolver().unregisterContentObserver(folderCommandObserver);
    }

    @Override
    protected void onInitSuccess() {
        // Schedules the settings red-dot check and marks the app runtime as initialised.
        super.onInitSuccess();
        scheduleSettingsRedDot();
        AppRuntime.setInitialized(true);
    }

    public void setTouchBlocked(boolean blocked) {
        mBlockTouch = blocked;
    }

    public ActivityState getCurrentState() {
        return currentState;
    }

    @Override
    public boolean shouldCheckOptionPermission() {
        return true;
    }

    protected boolean isTransactionRunning2() {
        // True while either fragment reports a running transaction; setState and
        // dispatchTouchEvent both wait on this.
        BaseFragment detailFragment = fragments.getDetailFragment();
        return fragments.getListFragment().isTransactionRunning()
                || detailFragment.isTransactionRunning();
    }

    @Override
    public void onSwitchToTablet() {
        Bundle bundle = new Bundle();
        // Only fragments that are visible save state into the bundle, which travels under
        // BUNDLE_PARAMS.
        ListFragment listFragment = fragments.getListFragment();
        if (!listFragment.isHidden()) {
            listFragment.saveSearchState(bundle);
        }
        DetailFragment detailFragment = fragments.getDetailFragment();
        if (!detailFragment.isHidden()) {
            detailFragment.saveState(bundle);
        }
        try {
            // The target class is loaded by name; if it is absent, the stack trace is printed and
            // nothing is launched. The flags open it as a separate task next to this one.
            Intent intent = new Intent(this, Class.forName("com.mitara.notes.extend.ExtendNotesActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
            intent.putExtra(BUNDLE_PARAMS, bundle);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Request codes 1 and 17 go through the detail fragment so it receives the result; 16
        // first needs camera permission; all others use the normal path.
        if (requestCode == 1 || requestCode == 17) {
            fragments.getDetailFragment().startActivityForResult(intent, requestCode, options);
        } else if (requestCode == 16) {
            checkCameraPermission(grant -> startActivityAfterPermission(intent, requestCode, options, grant));
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

}

/*
 * Shows a single note chosen from global search inside a DetailFragment, with a title bar of
 * action buttons. onCreate adds the fragment, wires the bar and hands it to the fragment. It
 * handles the launch intent only when NotesUtil.isNetworkGranted is true; otherwise agreeGrant
 * handles it later. handleIntent reads the note id from the intent and passes it to openNote.
 * openNote loads the row from NotesProvider through queryResolver, fills the fragment and puts the
 * bar in view or edit state. A listener given to the fragment changes the note's folder or deleted
 * state and closes the screen once that finishes.
 */
package com.mitara.notes;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mitara.notes.base.R;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.detail.DetailFragment;
import com.mitara.notes.widget.IActionBar;
import com.mitara.notes.widget.IActionBar.ButtonID;

import org.jetbrains.annotations.NotNull;

import unnamed.DetailButtonHandler;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.NoOpListener;
import unnamed.NotesData;
import unnamed.NotesFileSchema;
import unnamed.NotesDataHelper;
import unnamed.OptionItem;
import unnamed.SessionListener;
import unnamed.ShareToastHelper;

public class ShowGlobalSearchResultActivity extends NotesBaseActivity {
    private DetailFragment detailFragment;
    private IActionBar actionBar;
    private SessionListener noteOperationListener = new NoOpListener() {
        // When isDelete is true the note is moved to the default folder; otherwise it is marked
        // deleted. Either way the callback finishes the activity when the data manager reports
        // back.
        @Override
        public void onTimeChanged(long noteId, boolean isDelete) {
            NotesDataManager.UpdateCallback callback = new NotesDataManager.UpdateCallback() {
                @Override
                public void onUpdated(int result) {
                    finish();
                }
            };
            NoteDataManager dataManager = new NoteDataManager(ShowGlobalSearchResultActivity.this);
            if (isDelete) {
                dataManager.moveNoteToDefaultFolder(noteId, callback);
            } else {
                dataManager.markNoteDeleted(noteId, callback);
            }
        }
    };

    // Lets the hook dispatcher intercept the query before it reaches the resolver
    private static Cursor queryResolver(ContentResolver contentResolver,
                                        Uri uri,
                                        String[] projections,
                                        String where, String[] whereArgs, String order) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(
                240004,
                "android/content/ContentResolver",
                "query",
                contentResolver,
                new Object[]{uri, projections, where, whereArgs, order},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));

        // A flagged result is returned as the cursor and the resolver is never called. Either path
        // may give null, which openNote checks.
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        } else {
            return contentResolver.query(uri, projections, where, whereArgs, order);
        }
    }

    private void openNoteById(long noteId) {
        // A note opened by id starts in view mode, state 2 below.
        openNote(noteId, false);
    }

    @Override
    protected void onStatusBarClicked() {
        super.onStatusBarClicked();
        // Tapping the status bar scrolls the note back to its top.
        detailFragment.scrollToTop();
    }

    public void insertNote(@NotNull NotesData pendingNote, boolean isEdit) {
        // With low storage a toast is shown and nothing is inserted or opened.
        if (isLowStorage()) {
            ShareToastHelper.showToast(R.string.storage_warning_title, Toast.LENGTH_SHORT);
            return;
        }
        ContentValues values = NotesDataHelper.toContentValues(pendingNote);
        Uri uri = getContentResolver().insert(NotesProvider.notesFileUri, values);
        // parseId takes the row id from the last path segment of the returned Uri, so a Uri ending
        // in /5 opens note 5. The note opens in edit mode with the cursor placed in its last text
        // item.
        openNote(ContentUris.parseId(uri), true);
    }

    public DetailFragment getDetailFragment() {
        return this.detailFragment;
    }

    protected void handleIntent(Intent intent) {
        Uri data = intent.getData();
        // The data Uri must be exactly "Notes"; the note id then travels as the intent action. For
        // example, action "42" opens note 42.
        if (data != null && data.toString().equals("Notes")) {
            openNoteById(Integer.parseInt(intent.getAction()));
        }

        // The search text is highlighted after the note is loaded. An absent or empty extra leaves
        // highlighting unchanged.
        String highlightText = (String) NotesUtil.getIntentExtraSafe(intent, "user_query");
        if (!TextUtils.isEmpty(highlightText)) {
            this.detailFragment.setHighlightText(highlightText);
        }
    }

    protected void setupActionBar() {
        if (actionBar == null) {
            // The bar is looked up once and reused, so this needs setContentView to have run
            // first.
            actionBar = findViewById(R.id.note_title_bar);
        }

        DetailButtonHandler detailHandler = new DetailButtonHandler(this, this, detailFragment);

        // Back lets the fragment handle its own back step, then closes the screen whatever that
        // step returns.
        actionBar.setBtnClickListener(ButtonID.BACK, new View.OnClickListener() {
            public void onClick(View v) {
                detailFragment.handleBackPressed();
                finish();
            }
        });

        actionBar.setBtnClickListener(ButtonID.UNDO, detailHandler.getToolClickListener());

        actionBar.setBtnClickListener(ButtonID.REDO, detailHandler.getMenuClickListener());

        actionBar.setBtnClickListener(ButtonID.FULL_DELETE_NOTE, detailHandler.getEditModeClickListener());

        actionBar.setBtnClickListener(ButtonID.DELETE_NOTE, detailHandler.getEditClickListener());

        actionBar.setBtnClickListener(ButtonID.INSERT_IMAGE, detailHandler.getPhotoClickListener());

        actionBar.setBtnClickListener(ButtonID.SHARE, detailHandler.getDoneClickListener());

        actionBar.setBtnClickListener(ButtonID.EDIT_DONE, detailHandler.getFinishClickListener(false));

        actionBar.setBtnClickListener(ButtonID.TEXT_BOOM, detailHandler.getTextBoomClickListener());

        actionBar.setBtnClickListener(ButtonID.RESTORE_NOTE, detailHandler.getRestoreClickListener());

        actionBar.setBtnClickListener(ButtonID.AI, detailHandler.getAiClickListener());
    }

    protected void openNote(long noteId, boolean startEdit) {
        // The row is selected by _id, with the numeric id placed straight into the where clause;
        // at most the first matching row is used.
        Cursor cursor = queryResolver(getContentResolver(),
                NotesProvider.notesFileUri,
                NotesFileSchema.getProjection(),
                "_id=" + noteId, null, null);
        NotesData thisNotesData = null;
        // An empty or null cursor leaves the fragment showing its previous content. The bar state
        // below is still updated.
        if (cursor != null && cursor.moveToFirst()) {
            thisNotesData = new NotesData(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (thisNotesData != null) {
            detailFragment.showNotesByNotesData(thisNotesData);
        }
        if (startEdit) {
            detailFragment.focusLastTextItem();
        }
        // State 3 is edit mode and state 2 is view mode. The second argument tells the bar whether
        // the recycle-bin folder is current.
        actionBar.enterState(startEdit ? 3 : 2, NotesUtil.isRecycleBinFolder());
    }

    @Override
    public void agreeGrant() {
        super.agreeGrant();
        // Once permission is granted, the launch intent that onCreate skipped is handled now.
        handleIntent(getIntent());
    }

    public void onBackPressed() {
        // When the fragment consumes back, the screen stays open unless the note is empty, in
        // which case it closes. Otherwise default back handling applies.
        if (detailFragment.handleBackPressed()) {
            if (detailFragment.isNotesEmpty()) {
                finish();
            }
            return;
        }
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_global_search_result_activity);
        detailFragment = new DetailFragment();
        Bundle arguments = new Bundle();
        detailFragment.setArguments(arguments);
        detailFragment.setPresenter(noteOperationListener);
        // The fragment is tagged with its class name when added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, detailFragment, DetailFragment.class.getName()).commit();

        // The bar has to be wired before it is handed to the fragment, and setupActionBar needs
        // the layout set just above.
        setupActionBar();
        detailFragment.setTitleBar(actionBar);

        if (NotesUtil.isNetworkGranted()) {
            handleIntent(getIntent());
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the one in agreeGrant, see the newest
        // intent instead of the launch one.
        setIntent(intent);
        if (NotesUtil.isNetworkGranted()) {
            handleIntent(getIntent());
        }
    }

    protected void onStart() {
        super.onStart();
        if (actionBar != null) {
            actionBar.updateView();
        }
    }

    public boolean shouldCheckMustPermission() {
        // The mandatory permission check is requested only while isNetworkGranted is false.
        return !NotesUtil.isNetworkGranted();
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Request codes 1, 16 and 17 are started through the fragment, so their results are
        // delivered to the fragment. Every other code goes through the activity as usual.
        switch (requestCode) {
            case 1:
            case 16:
            case 17:
                detailFragment.startActivityForResult(intent, requestCode, options);
                return;
            default:
                super.startActivityForResult(intent, requestCode, options);
                return;
        }

    }
}

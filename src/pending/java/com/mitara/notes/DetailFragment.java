/*
 * Hosts the screen that shows, edits and shares a single note, reacting both to fragment lifecycle
 * callbacks and to the activity's state machine (list, detail, create-or-edit). onCreateView
 * builds the helpers (NoteSaver, DetailHandler, ResultHandler, DetailController), each given this
 * fragment, and later callbacks delegate to them while they read and change the fragment's state
 * through its accessors. Flags such as returningFromActivity and saveOnPause link the calls:
 * starting an activity for a result sets the first, onPause sets the second, and onStart and
 * onResume consult both before reloading or refocusing the note. onStateEnter and onStateExit run
 * only after onViewCreated registers the fragment with the state machine.
 */
package com.mitara.notes;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mitara.notes.data.NotesData;
import com.mitara.notes.detail.DetailController;
import com.mitara.notes.detail.DetailHandler;
import com.mitara.notes.detail.MixedViewListener;
import com.mitara.notes.detail.NoteSaver;
import com.mitara.notes.detail.NotesMixedListener;
import com.mitara.notes.detail.QuickInputListener;
import com.mitara.notes.detail.ResultHandler;
import com.mitara.notes.detail.ResultListener;
import com.mitara.notes.detail.TitleBarBinder;
import com.mitara.notes.folder.Folder2;
import com.mitara.notes.rtf.RTFRelativeLayout;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.state.State;
import com.mitara.notes.state.module.NotesStateMachine;
import com.mitara.notes.utils.NotesLog;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.utils.ScreenUtils;
import com.mitara.notes.widget.KeyboardRelativeLayout;
import com.mitara.notes.widget.NotesTitleBar;
import com.mitara.notes.widget.notespic.DetailNoteEditText;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.QuickInputKeyBoardView;

/**
 * The NotesData type argument fixes what getShareData hands to the share base class; the helper
 * objects call the public final accessors below instead of reaching into the fields.
 */
public class DetailFragment extends ShareCenterFragment<NotesData> {
    /**
     * Copied from the activity in syncActivityState; when createMode is true and readOnly is
     * false, a back press saves the note and finishes the whole activity.
     */
    private boolean createMode = false;
    private boolean editMode = false;
    private boolean readOnly = false;
    private String folderName;
    /**
     * Set in onPause in create-or-edit state: true after the note was saved there, false when a
     * result was still awaited, in which case onStart skips reloading so unsaved edits are not
     * replaced.
     */
    private boolean saveOnPause = true;
    /**
     * Filled from the activity in syncActivityState and set back to null by dismissProgressDialog.
     */
    Uri[] imageUris;
    /**
     * Starts empty, takes a non-empty "search_words" argument in onCreate, and is cleared in
     * onHiddenChanged when the fragment is shown outside detail state.
     */
    String searchWords = "";
    /**
     * True only between onAttach and onDetach.
     */
    private boolean attached = false;
    /**
     * Set through markListVisited and cleared each time the list state is entered.
     */
    private boolean listVisited = false;
    private boolean keyboardShown = false;
    private boolean pendingSave = false;
    /**
     * Set when a launch for result uses a positive request code; it stops onStart from re-querying
     * the note and onResume from resetting edit focus, and onResume clears it, so it covers just
     * one return.
     */
    private boolean returningFromActivity = false;
    /**
     * Guards the one-time listener binding in onCreateView; onDestroyView resets it so the next
     * created view gets bound again.
     */
    private boolean viewsInitialized = false;

    private NotesTitleBar titleBar;
    private NotesData notesData;
    private CheckBox checkBox;
    private TextView titleText;
    NotesMixedView notesView;
    private TextView statusText;
    private QuickInputKeyBoardView quickInputKeyboard;
    KeyboardRelativeLayout keyboardLayout;
    NotesActivity activity;

    private NoteSaver noteSaver;
    private ResultHandler resultHandler;
    DetailController detailController;
    private DetailHandler detailHandler;
    /**
     * Cleared on every resume and set again only through setPendingFocus.
     */
    private boolean pendingFocus;

    /**
     * Messages with what 1 are dropped by dismissProgressDialog; onDestroy drops every pending
     * callback and message.
     */
    final Handler handler = new MessageHandler(this);
    /**
     * Registered in onStart and unregistered in onStop, so it receives broadcasts only while the
     * fragment is started.
     */
    private BroadcastReceiver keyguardReceiver = new KeyguardReceiver(this);

    /**
     * Removing the pending message 1 before hiding the dialog keeps a queued message from acting
     * after the dialog is gone; the image URIs are dropped with it.
     */
    static void dismissProgressDialog(DetailFragment fragment) {
        NotesLog.debug("ImageLoadingListener  dismissProgressDialog ");
        fragment.handler.removeMessages(1);
        fragment.hideProgressDialog();
        fragment.imageUris = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotesLog.debug("DetailFragment : mNotesData == null ? " + (notesData == null));
        // The cast throws ClassCastException if the host is not a NotesActivity; the rest of the
        // fragment relies on this field.
        activity = (NotesActivity) getActivity();
        if (getArguments() != null) {
            String searchWords = getArguments().getString("search_words");
            // An empty or missing argument leaves the default empty string, so no search is posted
            // in onCreateView.
            if (!TextUtils.isEmpty(searchWords)) {
                this.searchWords = searchWords;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NotesLog.debug("DetailFragment : onCreateView");
        keyboardLayout = (KeyboardRelativeLayout) inflater.inflate(LayoutRes.fragment_detail, container, false);
        notesView = (NotesMixedView) keyboardLayout.findViewById(IdRes.notes_mixed_view);
        // The stub is handed over uninflated, so the empty view is inflated by the list only when
        // it needs it.
        notesView.setupViewStub((ViewStub) keyboardLayout.findViewById(IdRes.empty_view_stub));
        // The title bar is looked up in the activity, not in this layout, so it lives on after
        // this view and keeps the listeners bound to it.
        titleBar = (NotesTitleBar) activity.findViewById(IdRes.title_bar);
        titleBar.setRecycleBinMode(NotesUtil.isRecycleBinFolder());
        titleText = (TextView) notesView.findViewById(IdRes.title_text);
        checkBox = (CheckBox) notesView.findViewById(IdRes.check_box);
        statusText = (TextView) notesView.findViewById(IdRes.status_text);
        // The helpers are rebuilt with every view creation and must exist before onStart, onResume
        // and the state callbacks run, since all of them call into these objects.
        noteSaver = new NoteSaver(this);
        detailHandler = new DetailHandler(this);
        resultHandler = new ResultHandler(this, resultListener);
        detailController = new DetailController(this);
        // The listener binding below runs once for each created view. The flag is cleared in
        // onDestroyView.
        if (!viewsInitialized) {
            viewsInitialized = true;

            notesView.addNotesMixedListener(new NotesMixedListener(this));
            notesView.addMixedViewListener(new MixedViewListener(this));
            TitleBarBinder titleBarBinder = new TitleBarBinder(this);
            titleBar.setBackClickListener(titleBarBinder.createBackListener());
            titleBar.setDoneClickListener(titleBarBinder.createDoneListener());
            titleBar.setShareClickListener(titleBarBinder.createShareListener());
            titleBar.setDeleteClickListener(titleBarBinder.createDeleteListener());
            titleBar.setTitleClickListener(titleBarBinder.createTitleListener());
            titleBar.setMoreClickListener(titleBarBinder.createMoreListener());
            checkBox.setOnCheckedChangeListener(titleBarBinder.createCheckedChangeListener());
            keyboardLayout.setOnKeyboardChangeListener(titleBarBinder.createKeyboardListener());
            ImageButton bingGoBack = (ImageButton) notesView.findViewById(IdRes.go_back_button);
            bingGoBack.setOnClickListener(titleBarBinder.createGoBackListener(bingGoBack));
            notesView.setTitleBarCallback(titleBarBinder.createTitleBarCallback());
            notesView.setResultHandler(resultHandler);
        }
        // getDimension returns pixels as a float, and the cast drops the fraction, for example
        // 12.75 becomes 12.
        detailController.setItemPadding((int) getResources().getDimension(DimenRes.detail_item_padding));

        detailController.initViews();
        if (!TextUtils.isEmpty(searchWords)) {
            // Posting defers the search until after this method returns the view and it is
            // attached.
            handler.post(new SearchRunnable(this));
        }
        return keyboardLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_keyguard_to_dismiss");
        activity.registerReceiver(keyguardReceiver, filter);
        NotesStateMachine.STATES state = activity.getCurrentState();
        // The reload runs only in detail or edit state, not when coming back from a launched
        // activity, only for a note with a positive id, and only if the last pause saved it; for
        // example, after picking an image saveOnPause is false, so in-memory edits survive until
        // the result is handled.
        if ((state == NotesStateMachine.STATES.CreateOrEditState || state == NotesStateMachine.STATES.DetailState) && !returningFromActivity) {
            if (notesData != null && notesData.id > 0 && saveOnPause) {
                detailController.queryNote(notesData.id);
                NotesLog.debug("start query mNotesData Id is" + notesData.id);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pendingFocus = false;
        // ResumeRunnable runs 200 ms later, after this method has finished the state-specific
        // setup below.
        handler.postDelayed(new ResumeRunnable(this), 200);
        NotesStateMachine.STATES state = activity.getCurrentState();
        // In edit state the edit field gets focus unless the resume follows a launched activity,
        // where the earlier focus is kept.
        if (state == NotesStateMachine.STATES.CreateOrEditState) {
            if (!returningFromActivity) {
                detailController.requestEditFocus();
                NotesMixedView.resetEditState();
            }
            NotesUtil.setEditStatus(true);
        } else if (state == NotesStateMachine.STATES.DetailState) {
            // Detail state is read-only viewing, so the soft keyboard is both hidden by window
            // mode and forced closed.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            NotesUtil.hideKeyBoardForce(notesView);
            NotesMixedView.resetEditState();
        }
        // Clearing here limits the flag to the single start and resume that follow the launched
        // activity's return.
        returningFromActivity = false;
        keyboardLayout.onHostResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activity.getCurrentState() == NotesStateMachine.STATES.CreateOrEditState) {
            keyboardLayout.dismissKeyboard();
            // While a result is awaited the note is not saved; saveOnPause records that so onStart
            // does not reload stale data over the edits.
            if (!resultHandler.isWaitingForResult()) {
                saveNote();
                NotesUtil.setEditStatus(false);
                saveOnPause = true;
            } else {
                saveOnPause = false;
            }
        }
        keyboardLayout.onHostPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; background tasks and dialogs are stopped before
        // the list releases its resources.
        activity.unregisterReceiver(keyguardReceiver);
        detailHandler.cancelTasks();
        detailHandler.dismissDialogs();
        notesView.releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewsInitialized = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release is called before the handler is emptied; passing null to
        // removeCallbacksAndMessages removes all pending work for this handler.
        release();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        NotesMixedView list = notesView;
        View focusItem = list.getFocusedChild();
        // Stores the adapter position of the focused row, first visible position plus child index:
        // with 3 first visible and the focused child at index 2, "lastFocuse" is 5; a rich text
        // row also stores its cursor end.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (focusItem == child) {
                outState.putInt("lastFocuse", list.getFirstVisiblePosition() + i);
                if (child instanceof RTFRelativeLayout) {
                    RichEditTextView editText = ((RTFRelativeLayout) child).getEditText();
                    if (editText != null) {
                        outState.putInt("lastSelection", editText.getSelectionEnd());
                    }
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (notesView != null) {
            // The bundle can be null on a first creation; the list handles restoring its own
            // state.
            notesView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onStateEnter(State state) {
        super.onStateEnter(state);
        NotesLog.info("DetailFragment  " + state.getName() + "     onStateEnter");
        if (activity != null) {
            NotesStateMachine.STATES curState = activity.getCurrentState();
            NotesStateMachine.STATES lastState = activity.getLastState();
            if (curState == NotesStateMachine.STATES.NotesListState) {
                // Leaving anything but the initial state for the list resets the detail view and
                // drops the pending note content.
                if (lastState != NotesStateMachine.STATES.NotesInitState) {
                    detailController.reset();
                    if (hasPendingNoteContent()) {
                        // Writing -1 and an empty string makes hasPendingNoteContent return false
                        // afterwards, so the same content is not reused.
                        getArguments().putInt("position_in_folder", -1);
                        getArguments().putString("note_content", "");
                    }
                    NotesUtil.setEditStatus(false);
                }
                listVisited = false;
            } else {
                if (notesView != null) {
                    notesView.setVisibility(View.VISIBLE);
                }
                // The quick input keyboard is null until getQuickInputKeyboard first inflates it,
                // and it stays up while a result is awaited.
                if (lastState == NotesStateMachine.STATES.NotesListState || curState == NotesStateMachine.STATES.NotesInitState) {
                    if (!resultHandler.isWaitingForResult() && quickInputKeyboard != null) {
                        quickInputKeyboard.hide();
                    }
                }

                if (curState == NotesStateMachine.STATES.CreateOrEditState) {
                    // A note is kept only when coming from detail state; any other entry to edit
                    // binds null so the controller starts fresh.
                    if (lastState != NotesStateMachine.STATES.DetailState) {
                        detailController.bindNoteData((NotesData) null);
                    }
                    // The controller is told whether the transition came from the list.
                    detailController.enterEditState(lastState == NotesStateMachine.STATES.NotesListState);
                } else if (curState == NotesStateMachine.STATES.DetailState) {
                    if (lastState == NotesStateMachine.STATES.NotesInitState) {
                        // Detail state entered straight from the initial state has no bound note
                        // yet, so null is bound.
                        detailController.bindNoteData((NotesData) null);
                    }
                    detailController.enterDetailState(lastState == NotesStateMachine.STATES.NotesListState);
                }
                if (activity.getCurrentState() == NotesStateMachine.STATES.CreateOrEditState
                        || activity.getCurrentState() == NotesStateMachine.STATES.DetailState) {
                    activity.getWindow().setBackgroundDrawableResource(DrawableRes.detail_background);
                }
            }
        }
    }

    public final void bindNoteData(NotesData noteData) {
        detailController.bindNoteData(noteData);
    }

    @Override
    public void onStateExit(State state) {
        super.onStateExit(state);
        NotesLog.info("DetailFragment  " + state.getName() + "  onStateExit");
        if (activity != null) {
            NotesStateMachine.STATES curState = activity.getCurrentState();
            NotesStateMachine.STATES lastState = activity.getLastState();
            if (curState == NotesStateMachine.STATES.DetailState) {
                if (lastState == NotesStateMachine.STATES.NotesListState) {
                    detailController.reset();
                }
            }
            // If the note's plain text is empty in edit state, the app returns to the list and
            // resets rather than keep an empty note.
            if (notesView != null && curState == NotesStateMachine.STATES.CreateOrEditState
                    && TextUtils.isEmpty(notesView.getPlainText(notesData.richText))) {
                activity.switchState(NotesStateMachine.STATES.NotesListState);
                detailController.reset();
            }
        }
    }

    @Override
    public final void release() {
        super.release();
        DetailHandler handler = detailHandler;
        // Images, audio, recorder and tasks are released through the helper before the text views
        // of the list.
        handler.releaseImages();
        handler.releaseAudio();
        handler.releaseRecorder();
        handler.cancelTasks();

        NotesMixedView list = notesView;
        // Only children currently attached to the list are visited, and only rich text rows hold
        // an edit text to release.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof RTFRelativeLayout) {
                RichEditTextView editText = ((RTFRelativeLayout) child).getEditText();
                if (editText != null) {
                    editText.release();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        NotesLog.debug("DetailFragment : onHiddenChanged: " + hidden);
        if (hidden) {
            NotesMixedView list = notesView;
            // A synthetic ACTION_CANCEL ends any touch gesture still in progress on the list
            // before it is hidden and scrolled to the top.
            MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            list.dispatchTouchEvent(cancelEvent);
            list.setSelection(0);
            // Dropping the note means getShareData returns null while hidden.
            notesData = null;
        } else {
            // When shown again the list is scrolled to the top; search highlighting is kept only
            // in detail state and is cleared in every other state.
            notesView.setSelectionFromTop(0, 0);
            keyboardLayout.setVisibility(View.VISIBLE);
            if (activity.getCurrentState() == NotesStateMachine.STATES.DetailState) {
                notesView.setSearchWords(searchWords);
            } else {
                searchWords = "";
                notesView.setSearchWords("");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((NotesActivity) getActivity()).getStateMachine().registerListener(this);
    }

    /**
     * Copies the activity's mode flags, folder name and image URIs into the fields that the
     * helpers later read through the getters.
     */
    public final void syncActivityState() {
        createMode = activity.isCreateMode();
        editMode = activity.isEditMode();
        readOnly = activity.isReadOnly();
        folderName = activity.getFolderName();
        imageUris = activity.getImageUris();
    }

    @Override
    public final NotesData getShareData() {
        if (notesData == null) {
            return null;
        }
        // The image flag is recomputed from the view on each call, so it matches the images shown
        // at share time.
        notesData.hasImage = notesView.getImageCount() > 0;
        return notesData;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The keyboard is closed before leaving; only request codes above zero mark a return, so a
        // launch with -1 or 0 leaves later reloads unchanged.
        NotesUtil.hideKeyBoardForce(activity.getCurrentFocus());
        super.startActivityForResult(intent, requestCode, options);
        if (requestCode > 0) {
            returningFromActivity = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel the flag is cleared here because no result handling follows; in edit state
        // ReturnRunnable runs 50 ms later.
        if (resultCode == Activity.RESULT_CANCELED) {
            returningFromActivity = false;
            if (activity.getCurrentState() == NotesStateMachine.STATES.CreateOrEditState) {
                handler.postDelayed(new ReturnRunnable(this), 50);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // A successful result resets the input mode to resize before ResultHandler processes
            // the data; result codes other than cancel and OK are ignored.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            resultHandler.handleResult(requestCode, data);
        }
    }

    // Returns false only when the back press was left for the activity to handle.
    public final boolean handleBackPressed() {
        boolean handled = true;
        if (notesView != null && activity.getCurrentState() == NotesStateMachine.STATES.CreateOrEditState)  {
            // Committing first means the save and empty-text checks below see the latest typing.
            notesView.commitEdit();
        }

        // While the list is busy or the fragment is hidden, the press is reported as handled and
        // nothing happens.
        if (!notesView.isBusy() && !isHidden()) {
            // In create mode the note is saved and the activity finishes with RESULT_OK, skipping
            // the list.
            if (createMode && !readOnly) {
                saveNote();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if (notesView != null && notesData != null
                    && TextUtils.isEmpty(notesView.getPlainText(notesData.richText))) {
                // A note with empty plain text is dropped by returning to the list.
                activity.switchState(NotesStateMachine.STATES.NotesListState);
            } else if (notesView == null || !notesView.handleBack()) {
                handled = false;
            }
        }

        return handled;
    }
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // A still-running transition is cancelled first so two animations never drive the view at
        // once.
        if (mTransactionAnimation != null && mTransactionAnimation.isRunning()) {
            mTransactionAnimation.cancel();
        }
        mTransactionAnimation = detailController.createAnimator(nextAnim);
        return mTransactionAnimation;
    }

    public final void refreshNote() {
        detailController.refreshNote();
    }

    public final void onFolderChanged(Folder2 folder) {
        detailController.onFolderChanged(folder);
    }

    public final void updateViews() {
        detailController.updateViews();
    }

    public final TextView getStatusText() {
        return statusText;
    }

    @Override
    public final String getShareText() {
        // Image spans in the content are replaced by line breaks, so the shared text holds only
        // words.
        return NotesUtil.replaceImageSpanByNewString(notesData.content, "\n");
    }

    public final boolean isWaitingForResult() {
        return resultHandler.isWaitingForResult();
    }

    public final void scrollToTop() {
        if (notesView != null)
            notesView.smoothScrollToPosition(0);
    }

    @Override
    public final boolean isSecondaryMode() {
        return detailController.getDisplayMode() == 2;
    }

    public final boolean isPrimaryMode() {
        return detailController.getDisplayMode() == 1;
    }

    public final void requestActivityRefresh() {
        activity.refreshContent();
    }

    public final void setDeleteType(int delType) {
        // The extra delete data is cleared every time the delete type changes.
        notesData.deleteType = delType;
        notesData.deleteExtra = "";
    }

    public final View getFocusedOtherView() {
        // Returns null both when the note editor has focus and when nothing has focus; any other
        // focused view is returned.
        return activity.getCurrentFocus() instanceof DetailNoteEditText ? null: activity.getCurrentFocus();
    }

    public final void saveNote() {
        // The only difference from saveNoteSilently is the true flag passed to the saver.
        noteSaver.save(notesData, true);
    }

    public final void saveNoteSilently() {
        noteSaver.save(notesData, false);
    }

    public final View getCurrentFocus() {
        return activity.getCurrentFocus();
    }

    public final void updateSearchWords(String searchWords) {
        detailController.updateSearchWords(searchWords);
    }

    public final boolean isProcessing() {
        return detailHandler.isProcessing();
    }

    public final boolean isBusy() {
        return notesView.isBusy();
    }

    public final void refreshLayout() {
        detailController.refreshLayout();
    }

    public final void setTitleText(String content) {
        titleText.setText(content);
    }

    public final int getAvailableHeight() {
        int headerHeight = titleBar != null ? titleBar.getHeight() : 0;
        Rect rect = new Rect();
        keyboardLayout.getWindowVisibleDisplayFrame(rect);
        // Screen height minus the top of the visible window frame minus the title bar height: 2000
        // px minus 60 minus 150 gives 1790; a null title bar counts as 0.
        return ScreenUtils.getScreenHeight() - rect.top - headerHeight;
    }

    public final void setKeyboardShown(boolean isShown) {
        keyboardShown = isShown;
    }

    public final void setPendingSave(boolean save) {
        pendingSave = save;
    }

    public final void setNoteData(NotesData noteData) {
        notesData = noteData;
    }

    public final boolean isKeyboardShown() {
        return keyboardShown;
    }

    public final boolean isReadOnly() {
        return readOnly;
    }

    public final void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    /**
     * Returns a boxed Boolean built from the primitive flag.
     */
    public final Boolean isAttached() {
        return attached;
    }

    public final DetailController getDetailController() {
        return detailController;
    }

    public final DetailHandler getDetailHandler() {
        return detailHandler;
    }

    public final ResultHandler getResultHandler() {
        return resultHandler;
    }

    public final NoteSaver getNoteSaver() {
        return noteSaver;
    }

    public final void markListVisited() {
        listVisited = true;
    }

    public final boolean isListVisited() {
        return listVisited;
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public final boolean isPendingSave() {
        return pendingSave;
    }

    public final Uri[] getImageUris() {
        return imageUris;
    }

    public final boolean isCreateMode() {
        return createMode;
    }

    public final KeyboardRelativeLayout getKeyboardLayout() {
        return keyboardLayout;
    }

    public final String getFolderName() {
        return folderName;
    }

    public final CheckBox getCheckBox() {
        return checkBox;
    }

    public final NotesTitleBar getTitleBar() {
        return titleBar;
    }

    public final NotesMixedView getNotesView() {
        return notesView;
    }

    public final void markReturningFromActivity() {
        returningFromActivity = true;
    }

    public final QuickInputKeyBoardView getQuickInputKeyboard() {
        // The stub is inflated on the first call only; later calls reuse the cached view and its
        // listener.
        if (quickInputKeyboard == null) {
            ((ViewStub) keyboardLayout.findViewById(IdRes.quick_input_stub)).inflate();
            quickInputKeyboard = (QuickInputKeyBoardView) keyboardLayout.findViewById(IdRes.quick_input_keyboard);
            quickInputKeyboard.setOnQuickInputListener(new QuickInputListener(this));
        }

        return quickInputKeyboard;
    }

    public final boolean isPendingFocus() {
        return pendingFocus;
    }

    public final void setPendingFocus() {
        pendingFocus = true;
    }

    public final boolean hasPendingNoteContent() {
        String content = getArguments().getString("note_content");
        // True only for a position of 0 or more together with non-empty content; Bundle.getInt
        // returns 0 for a missing key, so a missing position still counts.
        return getArguments().getInt("position_in_folder") >= 0 && !TextUtils.isEmpty(content);
    }

    /**
     * Field initializers run during construction, so the listener exists before onCreateView
     * passes it to the ResultHandler.
     */
    private ResultListener resultListener = new NotesListener(this);
}

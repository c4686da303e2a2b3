/*
 * Turns clicks on the detail top bar into calls on the DetailFragment and its Activity. Each
 * public getter returns a View.OnClickListener bound to one private handler, and every handler
 * path checks fragment.canClickTitleBar() before the action itself runs. The AI, finish and photo
 * paths first call fragment.guardAiOperation with the two AI listeners stored by the setters; when
 * it returns true the action is deferred to the OnOperationFinishListener callback, otherwise it
 * runs at once. Until a setter is called, the matching listener field is null and null is what
 * gets passed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mitara.notes.NotesActivity;
import com.mitara.notes.SecureNotesActivity;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.detail.DetailFragment;
import com.mitara.notes.v2.detail.ai.AiDialogs;

/**
 * DetailButtonHandler is responsible for handling all button click events
 * and other user interaction events for the detail top bar
 */
public class DetailButtonHandler {
    private DetailFragment fragment;
    private Context context;
    private Activity activity;

    /**
     * Read each time a guarded click runs, so a setter call affects every later click, including
     * listeners handed out earlier.
     */
    private AiDialogs.OnDeleteAiContentListener deleteAiContentListener;
    private AiDialogs.OnSaveAiContentListener saveAiContentListener;

    public DetailButtonHandler(Context context, Activity activity,
                               DetailFragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
        this.context = context;
    }

    /**
     * Lets a NotesActivity run its own back handling; any other host is closed with RESULT_OK so
     * its caller sees a successful result.
     */
    private void closeNote(View v) {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        if (this.activity instanceof NotesActivity) {
            ((NotesActivity) activity).handleBackPress();
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Shared by the finish click and its deferred AI callback, so the title bar check sits here
     * rather than in onFinishClick. The steps run in a fixed order: leave edit mode with save,
     * refresh attachment indexes, then update login state with fromCloseNote.
     */
    private void finishEditing(boolean fromCloseNote, View v) {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        NotesUtil.lockUserTooFastAction(v, 1000);
        fragment.exitEditModeWithSave();
        fragment.updateAttInfoIndexes();
        fragment.updateLoginState(fromCloseNote);
        // The activity is finished only for an empty note when fromCloseNote is false; with true
        // it stays open even if the note is empty.
        if (!fromCloseNote && fragment.isNotesEmpty()) {
            activity.finish();
        }
    }

    /**
     * When guardAiOperation returns true the AI start is left to the callback, which repeats the
     * title bar check because it runs later, when the bar may no longer accept clicks. When it
     * returns false, the start happens right away. Both branches pass the same tag string.
     */
    private void startAi(View view) {
        if (fragment.guardAiOperation(
                context,
                new AiDialogs.OnOperationFinishListener() {
                    @Override
                    public void onOperationFinish() {
                        if (!fragment.canClickTitleBar()) {
                            return;
                        }
                        fragment.startAi("edit_page,ai_titlebar_button");
                    }
                },
                deleteAiContentListener,
                saveAiContentListener,
                "in_creation_AI"
        )) {
        } else {
            if (!fragment.canClickTitleBar()) {
                return;
            }
            fragment.startAi("edit_page,ai_titlebar_button");
        }
    }

    /**
     * Launches the secure notes screen through SecureNotesActivity.launchSecureEmptyIfLocked, then
     * hides the keyboard and dismisses the menu.
     */
    private void openSecureNotes() {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        SecureNotesActivity.launchSecureEmptyIfLocked(activity);
        fragment.hideKeyboardAndDismissMenu();
    }

    /**
     * Calls deleteCurrentNote with (true, true); onEditClick differs only in passing false as the
     * second argument.
     */
    private void enterEditMode(View v) {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        fragment.deleteCurrentNote(true, true);
    }

    /**
     * Same guard pattern as startAi with the tag "in_creation_finish"; both the deferred and the
     * direct path end in finishEditing with the fromCloseNote value captured by the listener.
     */
    private void onFinishClick(boolean fromCloseNote, View v) {
        if (fragment.guardAiOperation(
                context,
                new AiDialogs.OnOperationFinishListener() {
                    @Override
                    public void onOperationFinish() {
                        finishEditing(fromCloseNote, v);
                    }
                },
                deleteAiContentListener,
                saveAiContentListener,
                "in_creation_finish"
        )) {
            return;
        }
        finishEditing(fromCloseNote, v);
    }


    /**
     * The toast with restore_delete_note_complete is shown right after exportNote returns, with no
     * check of its outcome.
     */
    private void restoreDeletedNote(View v) {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        fragment.exportNote();
        String completeStr = context.getString(R.string.restore_delete_note_complete);
        CustomToast.makeText(context, completeStr, Toast.LENGTH_SHORT).show();
    }

    private void onEditClick(View v) {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        fragment.deleteCurrentNote(true, false);
    }

    /**
     * Guarded by the AI check with the tag "in_creation_photo"; both paths end in openSecureNotes,
     * which does its own title bar check.
     */
    private void onPhotoClick(View v) {
        if (fragment.guardAiOperation(
                context,
                new AiDialogs.OnOperationFinishListener() {
                    @Override
                    public void onOperationFinish() {
                        openSecureNotes();
                    }
                },
                deleteAiContentListener,
                saveAiContentListener,
                "in_creation_photo")) {
            return;
        }
        openSecureNotes();
    }

    private void onMenuClick(View v) {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        fragment.redo();
    }

    private void onDoneClick(View v) {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        // Passes the view and 500 to lockUserTooFastAction, half the 1000 used when finishing an
        // edit, before sharing with a null argument.
        NotesUtil.lockUserTooFastAction(v, 500);
        fragment.shareCurrentNote(null);
    }

    private void showTextBoomMenu(View v) {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        NotesLog.logVerbose("OnTextBoomButtonClickListener onClick...");
        // The menu is anchored at the horizontal centre of the view's bottom edge in screen
        // coordinates, or at (0, 0) when no view is given.
        int x = 0;
        int y = 0;
        if (null != v) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Example: a view on screen at (100, 40) that is 60 wide and 30 high gives x = 100 +
            // 30 = 130 and y = 40 + 30 = 70.
            x = location[0] + v.getWidth() / 2;
            y = location[1] + v.getHeight();
        }
        fragment.startTextBoomFromPosition(x, y, true);
    }

    private void onToolClick(View v) {
        if (!fragment.canClickTitleBar()) {
            return;
        }
        fragment.undo();
    }

    public View.OnClickListener getAiClickListener() {
        return v -> {
            startAi(v);
        };
    }

    public View.OnClickListener getEditClickListener() {
        return this::enterEditMode;
    }

    public View.OnClickListener getBackClickListener() {
        return this::closeNote;
    }

    /**
     * fromCloseNote is captured when the listener is created, so each returned listener always
     * finishes with the value it was built with.
     */
    public View.OnClickListener getFinishClickListener(boolean fromCloseNote) {
        return v -> onFinishClick(fromCloseNote, v);
    }

    public View.OnClickListener getDoneClickListener() {
        return this::onDoneClick;
    }

    public View.OnClickListener getPhotoClickListener() {
        return this::onPhotoClick;
    }

    public View.OnClickListener getEditModeClickListener() {
        return this::onEditClick;
    }

    public View.OnClickListener getMenuClickListener() {
        return this::onMenuClick;
    }

    public View.OnClickListener getRestoreClickListener() {
        return this::restoreDeletedNote;
    }

    public View.OnClickListener getToolClickListener() {
        return this::onToolClick;
    }

    public View.OnClickListener getTextBoomClickListener() {
        return this::showTextBoomMenu;
    }

    /**
     * Stored for later guarded clicks; passing null clears the listener again.
     */
    public void setOnDeleteAIContentListener(AiDialogs.OnDeleteAiContentListener deleteAIContentListener) {
        deleteAiContentListener = deleteAIContentListener;
    }

    public void setOnSaveAIContentListener(AiDialogs.OnSaveAiContentListener saveAIContentListener) {
        saveAiContentListener = saveAIContentListener;
    }
}

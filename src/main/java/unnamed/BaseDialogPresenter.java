/*
 * Keeps a folder-list dialog, supplied by subclasses through getDialog, in step with the notes
 * data. showWithView opens the dialog at a view and then queries all notes, passing the cursor to
 * the dialog's loadFolders. The same reload runs whenever the shared FolderCountUpdater fires the
 * registered callback. Callers must pair registerListener with unregisterListener, since the
 * updater holds the callback between the two calls. onPause closes the dialog if it is showing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.WindowManager;

import com.mitara.notes.data.FolderCountUpdater;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.data.NotesDataManager;

public abstract class BaseDialogPresenter {

    protected Context context;

    protected NoteDataManager notesStore;
    protected NotesDataManager folderStore;

    /**
     * Kept in a field so that the same instance can later be passed to unregisterCallback. Each
     * count update triggers a full reload of the folder cursor.
     */
    private FolderCountUpdater.FolderCountCallback listener = new FolderCountUpdater.FolderCountCallback() {
        @Override
        public void onCountUpdated() {
            loadCursor();
        }
    };

    public BaseDialogPresenter(Context context) {
        this.context = context;
        notesStore = new NoteDataManager(context);
        folderStore = new NotesDataManager(context);
    }

    /**
     * May return null, and every caller here checks for null before using the result.
     */
    protected abstract FolderListPresenter getDialog();

    public void onPause(){
        dismissDialog();
    }

    public void dismissDialog(){
        FolderListPresenter dialog = getDialog();
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * A null dialog is ignored. The dim flag and the visible soft-input mode are written to the
     * window attributes before show() is called.
     */
    protected static void showDialog(AlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    public void registerListener(){
        FolderCountUpdater.getInstance().registerCallback(listener);
    }

    public void loadCursor(){
        notesStore.queryAllNotes(new NotesDataManager.QueryCallback() {
            @Override
            public boolean onQueried(Cursor cursor) {
                FolderListPresenter dialog = getDialog();
                if(dialog != null){
                    dialog.loadFolders(cursor);
                }
                return false;
            }
        });
    }

    public void showWithView(View view){
        FolderListPresenter dialog = getDialog();
        if(dialog != null && ! dialog.isShowing()){
            dialog.showAt(view);
            // The folders load only after showAt, so the dialog is already open when the cursor
            // arrives. A dialog that is already showing is neither reopened nor reloaded.
            loadCursor();
        }
    }

    public void unregisterListener(){
        FolderCountUpdater.getInstance().unregisterCallback(listener);
    }

}

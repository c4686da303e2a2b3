/*
 * Builds a folder-list popup and a text-input dialog for creating folders, and reports the chosen
 * or newly created folder's id to a single registered listener. The list is built lazily by
 * getDialog. Clicking a row reports that row's id. Cancelling the list counts all notes through
 * the notes store and opens the name dialog only while the count is under the limit. Confirming
 * the dialog sends the trimmed name to a NotesFolderManager, whose callback either reports the new
 * id or shows an error dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitara.notes.BaseFragment;
import com.mitara.notes.base.R;
import com.mitara.notes.data.NotesDataManager;

import java.util.ArrayList;

public class FolderCreateDialog extends BaseDialogPresenter {
    /**
     * Holds only the name-input dialog, so onPause and isDialogShowing see that dialog and not the
     * error dialogs, which are shown without being stored.
     */
    private AlertDialog mDialog;
    private FolderListPresenter mFolderList;
    private BaseFragment fragment;
    private FolderSelectedListener folderSelectedListener;
    private FolderManager repository;

    public FolderCreateDialog(Context context, BaseFragment fragment) {
        super(context);
        this.fragment = fragment;

        repository = new NotesFolderManager(context);
    }

    private void createFolder(String folderName) {
        repository.createFolder(folderName, new FolderManager.FolderCallback() {
            @Override
            public void onSuccess(Bundle result) {
                // The id arrives as a string under "_id" and is parsed here, so a missing or
                // non-numeric value throws NumberFormatException inside the callback.
                int folderId = Integer.parseInt(result.getString("_id"));
                String folderName = result.getString("title");
                FolderItem folder = new FolderItem();
                folder.setId(folderId);
                folder.setTitle(folderName);
                // Only the id reaches the listener; with no listener registered, the new folder is
                // not reported anywhere.
                if (folderSelectedListener != null) {
                    folderSelectedListener.onFolderSelected(folder.getId());
                }
            }

            @Override
            public void onError(int resId) {
                // Error callbacks that arrive after the fragment is detached are dropped without a
                // dialog.
                if (!fragment.isAttached()) return;
                // Retry is on, so OK reopens the name dialog unless the message is the
                // too-many-notes one.
                showFolderError(resId, true);
            }
        });
    }

    private void setUpFolderList() {
        mFolderList = new MoveToFolderPopup(context);
        mFolderList.setActionListener(new FolderListPresenter.FolderActionListener() {

            @Override
            public void onConfirmed(ArrayList<FolderItem> folders) {
                // Do nothing
            }

            @Override
            public void onCancelled() {
                NotesDataManager.QueryCallback callback = new NotesDataManager.QueryCallback() {
                    @Override
                    public boolean onQueried(Cursor cursor) {
                        // Query results that arrive after detach are ignored.
                        if (!fragment.isAttached()) return false;
                        // Folder creation is refused once 105 entries exist
                        if (cursor == null || cursor.getCount() < 105) {
                            // A null cursor is treated like a count under the limit. With 104
                            // notes the name dialog opens; with 105 the too-many message appears
                            // with no retry.
                            showCreateFolderDialog();
                        } else {
                            showErrorMessage(R.string.create_notes_fail_too_many);
                        }
                        return false;
                    }
                };
                notesStore.queryAllNotes(callback);
            }
        });
        mFolderList.setOnListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FolderItem item = (FolderItem) adapterView.getItemAtPosition(position);
                if (folderSelectedListener != null) {
                    folderSelectedListener.onFolderSelected(item.getId());
                }
            }
        });
    }

    private void showCreateFolderDialog() {
        final TextInputDialogs.TextInputDialogBuilder builder;
        builder = TextInputDialogs.createTextInputDialog(context, R.string.folder_create, R.string.folder_create);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The input is trimmed but not checked for emptiness before being passed on.
                String content = builder.getEditText().getText().toString().trim();
                createFolder(content);
            }
        });
        // Each call builds a new dialog and overwrites mDialog, so only the latest one is
        // dismissed in onPause.
        mDialog = builder.create();
        showDialog(mDialog);
    }

    private void showFolderError(final int string_id, boolean retry) {
        // Without retry the OK button has no listener. With retry it reopens the name dialog,
        // except when the message is the too-many-notes one.
        DialogInterface.OnClickListener ok = !retry ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (string_id != R.string.create_notes_fail_too_many) {
                    showCreateFolderDialog();
                }
            }
        };
        TextInputDialogs.createConfirmDialog(context, R.string.folder_create_failed,
                string_id, ok, null).show();
    }

    private void showErrorMessage(int string_id) {
        showFolderError(string_id, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected FolderListPresenter getDialog() {
        // Built on the first call only, so the data observer is registered once per presenter.
        if (mFolderList == null) {
            setUpFolderList();
            mFolderList.setDataObserver(this);
        }
        return mFolderList;
    }

    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void selectFolder(int folderType) {
        // Types below 100 collapse to 1: selectFolder(42) sets 1, while selectFolder(150) keeps
        // 150.
        if (folderType < 100) {
            folderType = 1;
        }
        getDialog().setCurrentFolderType(folderType);
    }

    public void setOnFolderSelectedListener(FolderSelectedListener listener) {
        folderSelectedListener = listener;
    }

    public interface FolderSelectedListener {
        void onFolderSelected(int folderId);
    }
}

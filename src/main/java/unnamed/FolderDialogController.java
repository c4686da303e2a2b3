/*
 * Drives the folder list popup for a notes list fragment. It opens the list, switches the fragment
 * to a chosen folder, and runs create, rename and delete through FolderManager, with follow-up
 * dialogs. Callbacks from the manager and the store check fragment.isAttached before touching the
 * fragment, since results can arrive after it has gone. Successful creates and renames reopen the
 * list via showWithView, and failures show a confirm dialog that can lead back to the input
 * dialog. A folder change listener, registered alongside the base class listeners, keeps the
 * current folder's title and sync source id in step with the store.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mitara.notes.base.R;
import com.mitara.notes.folder.FolderId;
import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.list.ListFragment;
import com.mitara.notes.widget.NotesActionMenu;

import java.util.ArrayList;

public class FolderDialogController extends BaseDialogPresenter {

    /**
     * Created lazily by getDialog; null until the list is first requested.
     */
    private FolderSyncPopup folderPresenter;
    /**
     * Holds the rename dialog, while renameDialog holds the create dialog; both are kept so
     * onPause can dismiss them and isDialogShowing can report them.
     */
    private AlertDialog folderDialog;
    private AlertDialog renameDialog;
    private FolderManager folderManager;
    private NotesActionMenu actionMenu;
    private Context context;
    private ListFragment fragment;
    /**
     * Bound to the main looper, so posted fragment updates run on the UI thread.
     */
    private Handler handler;

    public FolderDialogController(Context context, ListFragment fragment) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        folderManager = new NotesFolderManager(context);
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Acts only when the current folder is among the changed ids, and stops after handling it. Bit
     * 2 in mask switches the fragment to an All notes item of type 1 and takes precedence.
     * Otherwise, bits 0x100 or 0x800 re-read the folder's title and source_id and store them as
     * the current folder info. For a mask of 0x902 on the current id, only the bit 2 branch runs.
     */
    private NotesDataManager.ChangeListener folderChangeObserver = new NotesDataManager.ChangeListener() {
        @Override
        public void onFoldersChanged(int[] ids, int mask) {
            if (ids != null) {
                int currentId = NotesUtil.getCurrentFolderId().getId();
                for (int folderId : ids) {
                    if (folderId == currentId) {
                        if ((mask & 2) != 0) {
                            final FolderItem folder = new FolderItem();
                            folder.setType(1);
                            folder.setName(context.getString(R.string.folder_all_notes));
                            // The fragment change is posted to the main-looper handler rather than
                            // done inside this callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (fragment.isAttached()) {
                                        fragment.showFolder(folder, true);
                                    }
                                }
                            });
                            break;
                        }
                        boolean modified = (mask & 0x100) != 0;
                        boolean updated = (mask & 0x800) != 0;
                        if (modified || updated) {
                            NotesDataManager.QueryCallback queryCallback = new NotesDataManager.QueryCallback() {
                                @Override
                                public boolean onQueried(Cursor c) {
                                    if (c != null) {
                                        if (c.moveToFirst()) {
                                            // Null columns become empty strings, so
                                            // updateCurrentFolder never receives null.
                                            String folderId = c.getString(c.getColumnIndex("source_id"));
                                            if (folderId == null) {
                                                folderId = "";
                                            }
                                            String title = c.getString(c.getColumnIndex("title"));
                                            if (title == null) {
                                                title = "";
                                            }
                                            updateCurrentFolder(folderId, title);
                                        }
                                    }
                                    return false;
                                }
                            };
                            // Queries only the current folder's row by _id, fetching the two
                            // columns read above.
                            notesStore.queryAsyncWithProjection(NotesProvider.notesFoldersUri,
                                    new String[] {
                                            "title",
                                            "source_id"
                                    },
                                    "_id=" + currentId,
                                    null, null,
                                    queryCallback);
                        }
                        break;
                    }
                }
            }
        }
    };

    /**
     * On success, if any deleted folder was the current one, the fragment moves to the default
     * folder; errors are ignored.
     */
    private void deleteFolders(final ArrayList<FolderItem> folders, boolean includeNotes) {
        folderManager.deleteFolders(folders, includeNotes, new FolderManager.FolderCallback() {
            @Override
            public void onSuccess(Bundle noteId) {
                if (!fragment.isAttached()) {
                    return;
                }

                for (FolderItem folderItem : folders) {
                    if (folderItem.getId() == NotesUtil.getCurrentFolderId().getId()) {
                        FolderItem defaultFolder = NotesUtil.getDefFolder(context);
                        fragment.showFolder(defaultFolder, true);
                        break;
                    }
                }
            }

            @Override
            public void onError(int status) {}
        });
    }

    /**
     * On success the list is shown again so the new folder appears; on error the error dialog is
     * shown, whose button can reopen the create dialog.
     */
    private void createFolder(String folderName) {
        folderManager.createFolder(folderName, new FolderManager.FolderCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (fragment.isAttached()) {
                    showWithView(null);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (fragment.isAttached()) {
                    showCreateError(errorCode);
                }
            }
        });
    }

    /**
     * Wires the popup's callbacks. Confirm deletes the selected folders, asking first when any
     * holds notes. Cancel leads toward the create dialog. The item action opens the rename dialog,
     * and a plain tap shows that folder.
     */
    private void setupPresenter() {
        folderPresenter = new FolderSyncPopup(context);
        folderPresenter.setActionListener(new FolderListPresenter.FolderActionListener() {
            @Override
            public void onConfirmed(ArrayList<FolderItem> selectedFolders) {
                boolean containsNotes = false;
                for (FolderItem folderItem : selectedFolders) {
                    if (folderItem.getNoteCount() > 0) {
                        containsNotes = true;
                        break;
                    }
                }
                // Folders holding notes go through the action menu, which deletes them together
                // with their notes; otherwise they are deleted directly with includeNotes false.
                if (containsNotes) {
                    showDeleteMenu(selectedFolders);
                } else {
                    deleteFolders(selectedFolders, false);
                }
            }

            @Override
            public void onCancelled() {
                // All notes are queried before the create dialog is offered. With 105 or more rows
                // the too-many error is shown instead, and a null cursor counts as under the
                // limit.
                NotesDataManager.QueryCallback queryCallback = new NotesDataManager.QueryCallback() {
                    @Override
                    public boolean onQueried(Cursor cursor) {
                        if (!fragment.isAttached()) {
                            return false;
                        }
                        if (cursor == null || cursor.getCount() < 105) {
                            showCreateFolderDialog();
                        } else {
                            showCreateError(R.string.create_notes_fail_too_many);
                        }
                        return false;
                    }
                };
                notesStore.queryAllNotes(queryCallback);
            }
        });
        folderPresenter.setItemDeleteListener(new FolderListPresenter.FolderClickListener() {
            @Override
            public void onFolderClicked(FolderItem folderItem) {
                // The popup is dismissed before the rename dialog opens; a successful rename
                // reopens it through showWithView.
                folderPresenter.dismiss();
                showRenameDialog(folderItem);
            }
        });
        folderPresenter.setOnListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps in edit mode do not change the shown folder.
                boolean isInEditMode = folderPresenter.isInEditMode();
                if (isInEditMode) {
                    return;
                }
                FolderItem folder = (FolderItem) parent.getItemAtPosition(position);
                fragment.showFolder(folder, true);
            }
        });
    }

    /**
     * Skips the manager call and just reopens the list when the new title equals the old one. On
     * success, the fragment title and the stored folder info change only if the renamed folder is
     * current. The stored info is written even when the fragment is detached.
     */
    private void renameFolder(final FolderItem folder, final String originalTitle, final String newTitle) {
        final boolean titleChanged = !(newTitle.equals(originalTitle));
        if (!titleChanged) {
            showWithView(null);
            return;
        }
        final int folderId = folder.getId();
        folderManager.renameFolder(folderId, newTitle, new FolderManager.FolderCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                boolean isCurrent = NotesUtil.getCurrentFolderId().getId() == folderId;
                if (isCurrent) {
                    if (fragment.isAttached()) {
                        fragment.setTitle(newTitle);
                    }
                    NotesUtil.updateCurrentFolderInfo(new FolderId(folderId, folder.getLabel()), newTitle);
                }
                if (fragment.isAttached()) {
                    showWithView(null);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (fragment.isAttached()) {
                    showRenameError(folder, errorCode);
                }
            }
        });
    }

    private void showCreateError(final int errorTitle) {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // At the folder limit the positive button only closes the dialog; for other errors
                // it reopens the create dialog.
                if (errorTitle != R.string.create_notes_fail_too_many) {
                    showCreateFolderDialog();
                }
            }
        };
        Dialog errorDialog = TextInputDialogs.createConfirmDialog(context,
                R.string.folder_create_failed,
                errorTitle,
                positiveListener,
                null);
        errorDialog.show();
    }

    private void showCreateFolderDialog() {
        final TextInputDialogs.TextInputDialogBuilder builder =
                TextInputDialogs.createTextInputDialog(context, R.string.folder_create, R.string.folder_create);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is trimmed before creation; an empty result is passed on as it is.
                createFolder(builder.getEditText().getText().toString().trim());
            }
        });
        // Kept in renameDialog so that onPause and isDialogShowing see the create dialog.
        renameDialog = builder.create();
        BaseDialogPresenter.showDialog(renameDialog);
    }

    private void showDeleteMenu(final ArrayList<FolderItem> selectedFolders) {
        actionMenu = new NotesActionMenu(context);
        actionMenu.setMenuTitle(R.string.folder_delete_title);
        actionMenu.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionMenu.dismiss();
            }
        });
        actionMenu.setPositiveButton(R.string.folder_delete_contains_notes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the folders together with their notes; the negative button only
                // dismisses the menu.
                deleteFolders(selectedFolders, true);
            }
        });
        actionMenu.show();
    }

    private void showRenameDialog(final FolderItem folder) {
        final String originalTitle = folder.getName();
        final TextInputDialogs.TextInputDialogBuilder builder =
                TextInputDialogs.createTextInputDialogWithText(context, R.string.folder_rename, originalTitle);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the original title so renameFolder can skip unchanged names.
                renameFolder(folder, originalTitle, builder.getEditText().getText().toString().trim());
            }
        });
        folderDialog = builder.create();
        BaseDialogPresenter.showDialog(folderDialog);
    }

    private void showRenameError(final FolderItem folder, final int errorTitle) {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reopens the rename dialog filled with the folder's original name, not the
                // rejected input.
                showRenameDialog(folder);
            }
        };
        Dialog errorDialog = TextInputDialogs.createConfirmDialog(context, R.string.folder_rename_failed,
                errorTitle, positiveListener, null);
        errorDialog.show();
    }

    /**
     * Writes the source id into the current FolderId before saving it with the new name. The
     * fragment title is then read back through NotesUtil rather than taken from folderName.
     */
    private void updateCurrentFolder(String defaultInfo, String folderName) {
        FolderId currentFolderId = NotesUtil.getCurrentFolderId();
        currentFolderId.setSyncSourceId(defaultInfo);
        NotesUtil.updateCurrentFolderInfo(currentFolderId, folderName);
        if (fragment.isAttached()) {
            String name = NotesUtil.getCurrentFolderName(context.getApplicationContext());
            fragment.setTitle(name);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the dialogs held in fields are dismissed here; the error dialogs are not tracked.
        if (folderDialog != null && folderDialog.isShowing()) {
            folderDialog.dismiss();
        }
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
        if (actionMenu != null && actionMenu.isShowing()) {
            actionMenu.dismiss();
        }
    }

    @Override
    protected FolderListPresenter getDialog() {
        // Builds the popup on first use and sets this controller as its data observer just once.
        if (folderPresenter == null) {
            setupPresenter();
            folderPresenter.setDataObserver(this);
        }
        return folderPresenter;
    }

    @Override
    public void registerListener() {
        super.registerListener();
        // The mask 2 | 0x100 | 0x800 covers exactly the bits that folderChangeObserver checks.
        folderStore.registerChangeListener(folderChangeObserver, 0, 2 | 0x100 | 0x800);
    }

    @Override
    public void showWithView(View anchor) {
        // Passes the current folder's id to the popup before each show.
        int currentType = NotesUtil.getCurrentFolderId().getId();
        FolderListPresenter dialog = getDialog();
        dialog.setCurrentFolderType(currentType);

        super.showWithView(anchor);
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        folderStore.unregisterChangeListener(folderChangeObserver);
    }

    /**
     * Covers only the rename and create dialogs, not the action menu or the folder popup.
     */
    public boolean isDialogShowing() {
        boolean folderShowing = folderDialog != null && folderDialog.isShowing();
        boolean renameShowing = renameDialog != null && renameDialog.isShowing();
        return folderShowing || renameShowing;
    }

}

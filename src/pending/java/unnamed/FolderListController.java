/*
 * Drives the folder popup of a notes list fragment: it lazily builds a FolderListWindow, turns its
 * create, rename, delete and click callbacks into dialogs and FolderManager calls, and then
 * refreshes the list or switches the fragment's folder. The current folder is global state read
 * and written through NoteUtils, and every async callback checks fragment.isAttached() before
 * touching the UI. Between onStart and onStop a change listener watches notes of the current
 * folder. It either jumps to the all-notes folder or reloads the folder's title and source id.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mitara.notes.base.R;
import com.mitara.notes.data.NoteAsyncHelper;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.folder.FolderId;
import com.mitara.notes.v2.list.ListFragment;
import com.mitara.notes.widget.NotesActionMenu;

import java.util.ArrayList;

public class FolderListController extends FolderListener {
    private NotesActionMenu actionMenu;
    /**
     * Holds the rename dialog built in showRenameDialog, so isDialogShowing and dismissDialogs can
     * reach it.
     */
    private AlertDialog createDialog;
    private Context context;
    private ListFragment fragment;
    private FolderManager folderManager;
    private FolderListWindow folderList;
    private Handler mainHandler;
    /**
     * Holds the create-folder dialog built in showCreateFolderDialog.
     */
    private AlertDialog pendingDialog;
    private NoteAsyncHelper.ChangeListener notesObserver = new NoteAsyncHelper.ChangeListener() {
        @Override
        public void onChange(final int[] ids, int where) {
            // A null id array carries nothing to match, so the event is dropped.
            if (ids == null) {
                return;
            }
            // Read once so that every id in the batch is compared with the same current folder.
            int currentFolderId = NoteUtils.getCurrentFolder().getId();
            for (int id : ids) {
                if (id == currentFolderId) {
                    // where is a bit mask, and bit 2 is tested before 0x100 and 0x800, so an event
                    // with both kinds of bit only jumps to the folder with id 1 (named all notes).
                    // Only the first id that matches the current folder is handled, because each
                    // branch returns.
                    if ((where & 2) != 0) {
                        final FolderItem allNotes = new FolderItem();
                        allNotes.setId(1);
                        allNotes.setName(FolderListController.this.context.getString(R.string.folder_all_notes));
                        // The jump is posted to the main looper, and attachment is checked when
                        // the runnable runs rather than when it is posted.
                        FolderListController.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (FolderListController.this.fragment.isAttached()) {
                                    FolderListController.this.fragment.showFolderNotes(allNotes, true);
                                }
                            }
                        });
                        return;
                    } else if ((where & 0x100) != 0 || (where & 0x800) != 0) {
                        // On a 0x100 or 0x800 change, the current folder's row is read again so
                        // its title and source id can be saved.
                        NoteAsyncHelper.CursorCallback cursorCallback = new NoteAsyncHelper.CursorCallback() {
                            @Override
                            public boolean onQueryComplete(Cursor cursor) {
                                // A null or empty cursor does nothing; null columns become empty
                                // strings, so saveNewFolder never gets null.
                                if (cursor != null && cursor.moveToFirst()) {
                                    String sourceId = cursor.getString(cursor.getColumnIndex("source_id"));
                                    if (sourceId == null) {
                                        sourceId = "";
                                    }
                                    String title = cursor.getString(cursor.getColumnIndex("title"));
                                    if (title == null) {
                                        title = "";
                                    }
                                    FolderListController.this.saveNewFolder(sourceId, title);
                                    return false;
                                }
                                return false;
                            }
                        };
                        // The selection is built from the int id, for example folder 7 gives
                        // "_id=7", and it reads only the title and source_id columns.
                        FolderListController.this.queryHelper.startQuery(NotesProvider.notesFoldersUri, new String[]{"title", "source_id"}, "_id=" + currentFolderId, null, null, cursorCallback);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    };

    /**
     * The main-thread Handler lets results from change events be posted to the UI thread.
     */
    public FolderListController(Context ctx, ListFragment fragment) {
        super(ctx);
        this.context = ctx;
        this.fragment = fragment;
        this.folderManager = new NotesFolderManager(ctx);
        this.mainHandler = new Handler(ctx.getMainLooper());
    }

    @Override
    public void onStart() {
        super.onStart();
        // 2306 is 0x902, which is 0x800 | 0x100 | 0x2, the same bits that notesObserver tests.
        changeNotifier.registerListener(this.notesObserver, 0, 2306);
    }

    @Override
    public void refresh(View anchor) {
        // The presenter gets the current folder id before the base refresh redraws the list;
        // calling getPresenter may create the window here.
        getPresenter().setCurrentFolderId(NoteUtils.getCurrentFolder().getId());
        super.refresh(anchor);
    }

    @Override
    public void onStop() {
        super.onStop();
        changeNotifier.unregisterListener(this.notesObserver);
    }

    /**
     * Builds the window on first use and registers this controller as its listener only once,
     * because the callbacks are wired in initFolderList.
     */
    @Override
    protected FolderPopupWindow getPresenter() {
        if (this.folderList == null) {
            initFolderList();
            this.folderList.setFolderListener(this);
        }
        return this.folderList;
    }

    private void initFolderList() {
        this.folderList = new FolderListWindow(this.context);
        this.folderList.setActionCallback(new FolderPopupWindow.ActionCallback() {

            // Counts the existing folders asynchronously before any dialog opens.
            @Override
            public void onCreateFolder() {
                FolderListController.this.queryHelper.queryFolders(new NoteAsyncHelper.CursorCallback() {
                    @Override
                    public boolean onQueryComplete(Cursor cursor) {
                        // The query can finish after the fragment is gone; in that case no dialog
                        // is shown.
                        if (!FolderListController.this.fragment.isAttached()) {
                            return false;
                        }
                        // A null cursor is treated as room to spare. With 104 rows the create
                        // dialog opens, and with 105 or more the too-many error is shown.
                        if (cursor == null || cursor.getCount() < 105) {
                            FolderListController.this.showCreateFolderDialog();
                            return false;
                        }
                        FolderListController.this.showCreateError(R.string.create_notes_fail_too_many);
                        return false;
                    }
                });
            }

            @Override
            public void onDeleteFolders(ArrayList<FolderItem> folders) {
                // If any selected folder still holds notes, the user must confirm through the
                // menu; for example [0 notes, 3 notes] opens the menu. Otherwise the folders are
                // deleted straight away and their notes are kept (deleteNotes false).
                for (FolderItem f : folders) {
                    if (f.getNoteCount() > 0) {
                        FolderListController.this.showDeleteFolderMenu(folders);
                        return;
                    }
                }
                FolderListController.this.reloadFolders(folders, false);
            }
        });
        this.folderList.setItemActionCallback(new FolderPopupWindow.ItemActionCallback() {

            @Override
            public void onRenameFolder(FolderItem folder) {
                FolderListController.this.folderList.dismiss();
                FolderListController.this.showRenameDialog(folder);
            }
        });
        this.folderList.setOnListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap selects items in the window, so it must not open the folder.
                if (FolderListController.this.folderList.isEditMode()) {
                    return;
                }
                FolderItem item = (FolderItem) parent.getItemAtPosition(position);
                FolderListController.this.fragment.showFolderNotes(item, true);
            }
        });
    }

    /**
     * The name comes already trimmed from the dialog. A failure code is passed to showCreateError
     * as a string resource id, and success redraws the list.
     */
    private void createFolder(String name) {
        this.folderManager.createFolder(name, new FolderManager.FolderCallback() {
            @Override
            public void onFailure(int code) {
                if (!FolderListController.this.fragment.isAttached()) {
                    return;
                }
                FolderListController.this.showCreateError(code);
            }

            @Override
            public void onSuccess(Bundle result) {
                if (FolderListController.this.fragment.isAttached()) {
                    FolderListController.this.refresh(null);
                }
            }
        });
    }

    /**
     * Covers only the stored create and rename dialogs; the error dialogs and the delete menu are
     * not checked.
     */
    public boolean isDialogShowing() {
        return (this.createDialog != null && this.createDialog.isShowing())
                || (this.pendingDialog != null && this.pendingDialog.isShowing());
    }

    /**
     * The error dialogs are shown without being stored, so only the two edit dialogs and the
     * delete menu can be closed here.
     */
    @Override
    public void dismissDialogs() {
        super.dismissDialogs();
        if (this.createDialog != null && this.createDialog.isShowing()) {
            this.createDialog.dismiss();
        }
        if (this.pendingDialog != null && this.pendingDialog.isShowing()) {
            this.pendingDialog.dismiss();
        }
        if (this.actionMenu != null && this.actionMenu.isShowing()) {
            this.actionMenu.dismiss();
        }
    }

    private void renameFolder(FolderItem folder, String oldName, final String name) {
        // An unchanged name skips the manager call and only redraws the list.
        if (name.equals(oldName)) {
            refresh(null);
            return;
        }
        final int folderId = folder.getId();
        this.folderManager.renameFolder(folderId, name, new FolderManager.FolderCallback() {
            @Override
            public void onFailure(int code) {
                if (!FolderListController.this.fragment.isAttached()) {
                    return;
                }
                FolderListController.this.showRenameError(folder, code);
            }

            @Override
            public void onSuccess(Bundle result) {
                // Renaming another folder needs only a redraw. Renaming the current folder also
                // updates the fragment title and the stored current-folder name, keeping the label
                // from the FolderItem.
                if (NoteUtils.getCurrentFolder().getId() != folderId) {
                    if (FolderListController.this.fragment.isAttached()) {
                        FolderListController.this.refresh(null);
                    }
                    return;
                }
                if (FolderListController.this.fragment.isAttached()) {
                    FolderListController.this.fragment.setTitle(name);
                }
                // This is saved even when the fragment is detached, so the stored name matches the
                // rename.
                NoteUtils.saveCurrentFolder(new FolderId(folderId, folder.getLabel()), name);
                if (FolderListController.this.fragment.isAttached()) {
                    FolderListController.this.refresh(null);
                }
            }
        });
    }

    private void reloadFolders(final ArrayList<FolderItem> folders, boolean deleteNotes) {
        this.folderManager.deleteFolders(folders, deleteNotes, new FolderManager.FolderCallback() {
            // Failures are ignored, so the list stays as it was.
            @Override
            public void onFailure(int code) {
            }

            @Override
            public void onSuccess(Bundle result) {
                if (!FolderListController.this.fragment.isAttached()) {
                    return;
                }
                // If the current folder was among those deleted, the fragment switches to the
                // all-notes folder. Otherwise nothing is redrawn here.
                for (FolderItem folder : folders) {
                    if (folder.getId() == NoteUtils.getCurrentFolder().getId()) {
                        FolderListController.this.fragment.showFolderNotes(NoteUtils.createAllNotesFolder(FolderListController.this.context), true);
                        return;
                    }
                }
            }
        });
    }

    /**
     * errorResId is used as the dialog's message. Its neutral button reopens the create dialog for
     * another try, except after the too-many error, which ends at the message.
     */
    private void showCreateError(final int errorResId) {
        DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (errorResId != R.string.create_notes_fail_too_many) {
                    FolderListController.this.showCreateFolderDialog();
                }
            }
        };
        AlertDialog dialog = DialogHelper.createConfirmDialog(this.context, R.string.folder_create_failed, errorResId, neutralListener, null);
        dialog.show();
    }

    private void showCreateFolderDialog() {
        final DialogHelper.EditTextDialog editDialog = DialogHelper.createEditDialogFromResId(this.context, R.string.folder_create, R.string.folder_create);
        editDialog.setNegativeButton((int) R.string.cancel, (DialogInterface.OnClickListener) null);
        editDialog.setPositiveButton((int) R.string.action_yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The text is trimmed, so "  Work " is created as "Work".
                FolderListController.this.createFolder(editDialog.getEditText().getText().toString().trim());
            }
        });
        this.pendingDialog = editDialog.create();
        showDialog(this.pendingDialog);
    }

    /**
     * The dialog is filled with the current name, and that name is passed to renameFolder so an
     * unchanged entry is caught.
     */
    private void showRenameDialog(final FolderItem folder) {
        String name = folder.getName();
        final DialogHelper.EditTextDialog renameDialog = DialogHelper.createEditDialog(this.context, R.string.folder_rename, name);
        renameDialog.setNegativeButton((int) R.string.cancel, (DialogInterface.OnClickListener) null);
        renameDialog.setPositiveButton((int) R.string.action_yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                FolderListController.this.renameFolder(folder, name, renameDialog.getEditText().getText().toString().trim());
            }
        });
        this.createDialog = renameDialog.create();
        showDialog(this.createDialog);
    }

    /**
     * The neutral button reopens the rename dialog for the same folder, so the user can pick
     * another name.
     */
    private void showRenameError(final FolderItem folder, int errorResId) {
        DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                FolderListController.this.showRenameDialog(folder);
            }
        };
        AlertDialog dialog = DialogHelper.createConfirmDialog(this.context, R.string.folder_rename_failed, errorResId, neutralListener, null);
        dialog.show();
    }

    /**
     * A new menu replaces any earlier one in actionMenu. Confirming deletes the folders together
     * with their notes (deleteNotes true).
     */
    private void showDeleteFolderMenu(final ArrayList<FolderItem> folders) {
        this.actionMenu = new NotesActionMenu(this.context);
        this.actionMenu.setMenuTitle(R.string.folder_delete_title);
        this.actionMenu.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderListController.this.actionMenu.dismiss();
            }
        });
        this.actionMenu.setPositiveButton(R.string.folder_delete_contains_notes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderListController.this.reloadFolders(folders, true);
            }
        });
        this.actionMenu.show();
    }

    /**
     * Changes the FolderId returned by getCurrentFolder, saves it with the new title, and then
     * reads the title back from NoteUtils for the fragment.
     */
    private void saveNewFolder(String sourceId, String title) {
        FolderId tlCurrent = NoteUtils.getCurrentFolder();
        tlCurrent.setSyncSourceId(sourceId);
        NoteUtils.saveCurrentFolder(tlCurrent, title);
        if (this.fragment.isAttached()) {
            this.fragment.setTitle(NoteUtils.getCurrentFolderName(this.context.getApplicationContext()));
        }
    }
}

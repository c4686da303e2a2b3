/*
 * Declares what the folder presenter needs from the screen: dialogs for creating, renaming and
 * deleting folders, with error versions that take a string resource id, along with title and list
 * updates, note folder-info updates and folder popup windows.
 */
package com.mitara.notes.folder;

import android.database.Cursor;
import android.view.View;

import com.mitara.notes.data.NotesData;
import com.mitara.notes.widget.NotesTitleBar;

public interface IFolderView {
    void showCreateFolderDialog();
    void showCreateFolderErrorDialog(int reasonRid);
    void showCreateFolderDialogForMove2NewFolder(NotesData noteData);
    void showCreateFolderDialogForMove2NewFolderError(NotesData noteData, int reasonRid);
    void showDeleteFolderDialog();
    void showDeleteAllDialog();
    void showNoteListByFolderId(Cursor cursor);
    void changeTitle(String stringTitle);
    void changeTitleBar2ListMode();
    NotesTitleBar getListFragmentTitleBar();
    /**
     * Called when a note has not been saved yet, id -1, so only its folder info changes.
     */
    void changeNoteFolderInfoForNewNoteSave(String newFolderName, int folderId);
    void changeNoteFolderInfo(String noteFolderName, int folderId);
    View getDetailFragmentFolderMoveView();
    void showPopupWindowForChangeCurrentFolder(View anchorView);
    void showPopupWindowForMoveNote2NewFolder(View anchorView);
    void showRenameFolderDialog(int folderId, String folderName);
    void showRenameFolderErrorDialog(int folderId, String newFolderName, int reasonRid);
    void hideFolderPopupWindow();
    void restoreShowFolderPopupWindow();
}

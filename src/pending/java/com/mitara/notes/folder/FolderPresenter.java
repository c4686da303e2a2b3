/*
 * Declares the folder operations a screen can request: creating, renaming and deleting folders,
 * listing a folder's notes, moving notes between folders and emptying the recycle bin.
 * FolderPresenterImpl carries them out.
 */
package com.mitara.notes.folder;

import com.mitara.notes.data.NotesData;

import java.util.ArrayList;

public interface FolderPresenter {
    void createFolderIfCan(String folderName);
    void createFolderIfCanAndMoveNote2Folder(NotesData noteData, String folderName);
    void deleteFolderOnly(ArrayList<FolderBean> folderList);
    void deleteFolderContainsNotes(ArrayList<FolderBean> folderList);
    void renameFolder();
    void showNoteListByFolderId(FolderBean folderbean);
    void updateCurrentFolderInfo(String folderSyncId, String rawFolderName);
    void moveNote2Folder(long deleteNoteId, FolderBean selectFolderBean);
    void renameFolderIfCan(int folderId, String folderName);
    void deleteAllNotes(FolderAsyncDao.OnDeleteAllCompleteListener onDeleteAllCompleteListener);
}

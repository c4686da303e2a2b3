/*
 * Connects an IFolderView to one FolderAsyncDao. It checks input, starts the async database work,
 * and reports results back to the view from the DAO's listener callbacks. Because each presenter
 * has a single DAO, listeners kept in DAO fields are shared by all of its calls. The current
 * folder's id and name live in NotesUtil and are updated here when a folder is shown or renamed.
 */
package com.mitara.notes.folder;

import android.database.Cursor;
import android.text.TextUtils;

import com.mitara.notes.R;
import com.mitara.notes.data.NotesData;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;

public class FolderPresenterImpl implements FolderPresenter {

    private FolderAsyncDao mFolderAsyncQueryHandler;
    private IFolderView mFolderView;

    public FolderPresenterImpl(IFolderView folderView) {
        mFolderView = folderView;
        mFolderAsyncQueryHandler = new FolderAsyncDao();
    }

    @Override
    public void createFolderIfCan(String newFolderName) {
        String trimName = newFolderName.trim().replace("\uffff", "");
        if(TextUtils.isEmpty(trimName)) {
            mFolderView.showCreateFolderErrorDialog(R.string.folder_name_null_reinput);
        } else {
            // The DAO checks for duplicate names and the folder limit. Success reopens the folder
            // popup, and failure shows the reason's string.
            mFolderAsyncQueryHandler.createFolderByName(trimName, new FolderAsyncDao.OnCreateFolderCompleteListener() {
                @Override
                public void onCreateFolderComplete(int folderId, String noteTtileName) {
                    mFolderView.restoreShowFolderPopupWindow();
                }

                @Override
                public void onCreateFolderFailed(int reasonRid) {
                    mFolderView.showCreateFolderErrorDialog(reasonRid);
                }
            });
        }
    }

    @Override
    public void createFolderIfCanAndMoveNote2Folder(final NotesData noteData, final String newFolderName) {
        String trimName = newFolderName.trim().replace("\uffff", "");
        if (TextUtils.isEmpty(trimName)) {
            mFolderView.showCreateFolderDialogForMove2NewFolderError(noteData, R.string.folder_name_null_reinput);
        } else {
            mFolderAsyncQueryHandler.createFolderByName(trimName, new FolderAsyncDao.OnCreateFolderCompleteListener() {
                @Override
                public void onCreateFolderComplete(int folderId, String noteTitleName) {
                    // An mId of -1 means the note is not saved yet. The view is given the new
                    // folder's info instead of a database move.
                    if (noteData.mId != -1) {
                        FolderBean selectFolderBean = new FolderBean();
                        selectFolderBean.setId(folderId);
                        selectFolderBean.setName(noteTitleName);
                        moveNote2Folder(noteData.mId, selectFolderBean);
                    } else {
                        mFolderView.changeNoteFolderInfoForNewNoteSave(newFolderName, folderId);
                    }
                }

                @Override
                public void onCreateFolderFailed(int reasonRid) {
                    mFolderView.showCreateFolderDialogForMove2NewFolderError(noteData, reasonRid);
                }
            });
        }
    }

    @Override
    public void deleteFolderOnly(final ArrayList<FolderBean> checkedFolders) {
        for (final FolderBean folderBean : checkedFolders) {
            // A folder with a child count of 0 is soft-deleted at once. Otherwise its notes are
            // first moved to folder 1 with an empty sync id.
            if (folderBean.getChileCount() == 0) {
                mFolderAsyncQueryHandler.deleteFolder(folderBean.getId());
            } else {
                // move the folder's notes to the all-notes folder before deleting it
                mFolderAsyncQueryHandler.queryNotesByFolderId(new FolderId(folderBean),
                    new FolderAsyncDao.OnQueryCompleteListener() {
                    @Override
                    public void onQueryComplete(Cursor cursor) {
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                FolderId folderId = new FolderId(1, "");
                                int noteId = cursor.getInt(cursor.getColumnIndex("notesId"));
                                mFolderAsyncQueryHandler.moveNote2Folder(noteId, folderId);
                            }
                        }
                        // Runs inside the callback, after the moves have been queued, so the
                        // folder is marked deleted only once its notes have been read.
                        mFolderAsyncQueryHandler.deleteFolder(folderBean.getId());
                    }
                });
            }
        }
    }

    @Override
    public void deleteFolderContainsNotes(final ArrayList<FolderBean> checkedFolders) {
        for (FolderBean folderBean : checkedFolders) {
            // Both updates are queued on the same handler. The notes go to the recycle bin, and
            // then the folder row is marked deleted.
            mFolderAsyncQueryHandler.moveAllNotes2RecycleBinFolder(folderBean.getId());
            mFolderAsyncQueryHandler.deleteFolder(folderBean.getId());
        }
    }

    @Override
    public void renameFolder() {
    }

    @Override
    public void showNoteListByFolderId(FolderBean folderBean) {
        // NotesUtil is updated first so that the title comes from the new current folder before
        // the note query starts.
        NotesUtil.updateCurrentFolderInfo(new FolderId(folderBean), folderBean.getName());
        mFolderView.changeTitle(NotesUtil.getCurrentFolderName());
        mFolderView.changeTitleBar2ListMode();
        mFolderAsyncQueryHandler.queryNotesByFolderId(new FolderId(folderBean), new FolderAsyncDao.OnQueryCompleteListener() {
            @Override
            public void onQueryComplete(Cursor cursor) {
                mFolderView.showNoteListByFolderId(cursor);
            }
        });
    }

    @Override
    public void updateCurrentFolderInfo(String folderSyncId, String rawFolderName) {
        // Keeps the current local id and replaces only its sync id.
        FolderId folderId = NotesUtil.getCurrentFolderId();
        folderId.setSyncSourceId(folderSyncId);
        NotesUtil.updateCurrentFolderInfo(folderId, rawFolderName);
        mFolderView.changeTitle(NotesUtil.getCurrentFolderName());
    }

    @Override
    public void moveNote2Folder(long deleteNoteId, FolderBean selectFolderBean) {
        // The view changes at once, before the async update finishes.
        mFolderView.changeNoteFolderInfo(selectFolderBean.getName(), selectFolderBean.getId());
        mFolderAsyncQueryHandler.moveNote2Folder(deleteNoteId, new FolderId(selectFolderBean));
    }

    @Override
    public void renameFolderIfCan(final int folderId, final String folderName) {
        // Only the trimmed name is checked for emptiness. The untrimmed name is what gets compared
        // and saved.
        if (TextUtils.isEmpty(folderName.trim())) {
            mFolderView.showRenameFolderErrorDialog(folderId, folderName, R.string.folder_name_null_reinput);
        } else {
            mFolderAsyncQueryHandler.queryFolderByName(folderName, new FolderAsyncDao.OnQueryCompleteListener() {
                @Override
                public void onQueryComplete(Cursor cursor) {
                    // The query matches substrings, so this loop looks for an exact,
                    // case-sensitive title before renaming. Renaming a folder to its current name
                    // therefore reports the name as taken.
                    if (cursor != null && cursor.getCount() != 0) {
                        boolean isFind = false;
                        String rawName;
                        while (cursor.moveToNext()) {
                            rawName = cursor.getString(cursor.getColumnIndex("title"));
                            if (rawName.equals(folderName)) {
                                isFind = true;
                            }
                        }
                        if (isFind) {
                            mFolderView.showRenameFolderErrorDialog(folderId, folderName, R.string.folder_name_exist_reinput);
                        } else {
                            mFolderAsyncQueryHandler.renameFolder(folderId, folderName);
                            // If the renamed folder is the current one, the title and NotesUtil
                            // are updated too, with a null sync id.
                            if (NotesUtil.getCurrentFolderId().getId() == folderId) {
                                mFolderView.changeTitle(folderName);
                                NotesUtil.updateCurrentFolderInfo(new FolderId(folderId, null), folderName);
                            }
                        }
                    } else {
                        // No rows means no folder title contains the name, so the rename goes
                        // ahead without further checks.
                        mFolderAsyncQueryHandler.renameFolder(folderId, folderName);
                        if (NotesUtil.getCurrentFolderId().getId() == folderId) {
                            mFolderView.changeTitle(folderName);
                            NotesUtil.updateCurrentFolderInfo(new FolderId(folderId, null), folderName);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void deleteAllNotes(FolderAsyncDao.OnDeleteAllCompleteListener onDeleteAllCompleteListener) {
        mFolderAsyncQueryHandler.deleteAllNotesInDeleteFolder(onDeleteAllCompleteListener);
    }
}

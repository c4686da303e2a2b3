/*
 * Connects the notes activity's list and detail screens to a folder popup, the folder dialogs and
 * a folder presenter. A tap on the list title or on the detail folder button opens the popup in
 * one of two modes: change the current folder, or move the open note. `listFolder` fills the popup
 * asynchronously through `FolderAsyncDao`. Row and button clicks go to `FolderPresenter`, which
 * calls back into the `IFolderView` methods here to retitle views or show error dialogs.
 * `bindListFragment` and `bindDetailFragment` must run before any popup or dialog is used, because
 * most methods dereference those fragments. `registerNotesObserver` must be paired with
 * `unregisterNotesObserver`.
 */
package com.mitara.notes.folder;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mitara.notes.DetailFragment;
import com.mitara.notes.ListFragment;
import com.mitara.notes.NotesActivity;
import com.mitara.notes.R;
import com.mitara.notes.data.NotesData;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.KeyboardRelativeLayout;
import com.mitara.notes.widget.NotesActionMenu;
import com.mitara.notes.widget.NotesTitleBar;

import java.util.ArrayList;

import mitara.app.MenuDialog;

public class FolderModule implements IFolderView {

    /**
     * Popup height is fitted to its rows only for folder counts from 1 to 4; with 5 or more, the
     * default dimension height from resources is kept and the list scrolls.
     */
    private static final int MOST_FOLDER_COUNT_DISPLAY = 5;

    /**
     * Set when the detail move button is tapped while the keyboard state matches neither accepted
     * value; the keyboard-hide listener opens the popup and clears it again.
     */
    boolean mNeedShowPopupWindow = false;
    /**
     * Folder id that the popup treats as the current one: tapping that row only dismisses the
     * popup. Change mode sets it from the current list folder, and `changeNoteFolderInfo` sets it
     * from the open note's folder; it holds -1 until either runs.
     */
    private int mNeedDisableFolderId = -1;
    private FolderPopupWindow mFolderPopupWindow;
    /**
     * Intent action that `FolderChangedBroadCastReceiver` is registered for in
     * `registerNotesObserver`.
     */
    public static final String FOLDER_CHANGE = "folder_change";
    private NotesActivity mNotesActivity;
    private ListFragment mListFragment;
    /**
     * Built lazily on the first `showDeleteFolderDialog` call and reused afterwards, so its
     * listeners must read the selection at click time rather than capture it.
     */
    private NotesActionMenu mDeleteDialog;
    private FolderAsyncDao mFolderAsyncDao;

    private DetailFragment mDetailFragment;
    private FolderPresenter mFolderPresenter;
    private NotesContentObserver mNotesContentObserver;
    private FolderChangedBroadCastReceiver mFolderChangedBroadCastReceiver;

    /**
     * `init()` wires the popup listeners during construction; the observer and receiver are only
     * created here and stay inactive until `registerNotesObserver` is called.
     */
    public FolderModule(NotesActivity notesActivity) {
        this.mNotesActivity = notesActivity;
        mFolderAsyncDao = new FolderAsyncDao();
        mFolderPopupWindow = new FolderPopupWindow(notesActivity, notesActivity.getSmartisanAccountManager());
        mFolderPresenter = new FolderPresenterImpl(this);
        init();
        mNotesContentObserver = new NotesContentObserver();
        mFolderChangedBroadCastReceiver = new FolderChangedBroadCastReceiver();
    }

    /**
     * Both registrations go through the application context, so they outlive the activity unless
     * `unregisterNotesObserver` is called. The content observer watches only the exact
     * count-change URI, because descendants are excluded by the false flag.
     */
    public void registerNotesObserver() {
        mNotesActivity.getApplicationContext().getContentResolver().registerContentObserver(
                NotesProvider.URI_FOLDER_NOTES_COUNT_CHANGE, false,
                mNotesContentObserver);
        // From API 33, a receiver registered at runtime must declare whether it is exported;
        // `RECEIVER_NOT_EXPORTED` limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mNotesActivity.getApplicationContext().registerReceiver(mFolderChangedBroadCastReceiver,
                    new IntentFilter(FOLDER_CHANGE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mNotesActivity.getApplicationContext().registerReceiver(mFolderChangedBroadCastReceiver,
                    new IntentFilter(FOLDER_CHANGE));
        }

    }

    public void unregisterNotesObserver() {
        mNotesActivity.getApplicationContext().getContentResolver().unregisterContentObserver(
                mNotesContentObserver);
        // The platform throws `IllegalArgumentException` if this receiver was never registered, so
        // this call must follow a matching `registerNotesObserver`.
        mNotesActivity.getApplicationContext().unregisterReceiver(mFolderChangedBroadCastReceiver);

    }

    /**
     * Installs the popup's click listeners. Every closure reads `mDetailFragment`,
     * `mFolderPresenter` and the popup state when the click happens, not at install time.
     */
    private void init() {

        mFolderPopupWindow
                .setLeftButtonClickListener(new FolderPopupWindow.BottomButtonClickListener() {
                    @Override
                    public void onClick(boolean isEditMode, View v) {
                        // The left button only swaps the button labels for the edit-mode state
                        // reported by the popup.
                        mFolderPopupWindow.changeButtonText(isEditMode);
                    }
                });

        mFolderPopupWindow
                .setRightButtonClickListener(new FolderPopupWindow.BottomButtonClickListener() {
                    @Override
                    public void onClick(boolean isEditMode, View v) {
                        // The right button's meaning depends on the mode. In change mode with edit
                        // on, it deletes the selected folders; in change mode with edit off, it
                        // creates a folder; in move mode, it creates a folder and moves the open
                        // note into it.
                        if (mFolderPopupWindow.isShow4ChangeFolder()) {
                            if (isEditMode) {
                                hideFolderPopupWindow();
                                ArrayList<FolderBean> flist = mFolderPopupWindow.getSelectedFolders();
                                // Selected folders are deleted at once only when none of them
                                // holds notes; a single non-empty folder sends the whole selection
                                // to the confirmation menu instead.
                                boolean allFolderIsEmpty = true;
                                for (FolderBean fb : flist) {
                                    if (fb.getChileCount() > 0) {
                                        allFolderIsEmpty = false;
                                        break;
                                    }
                                }
                                if (allFolderIsEmpty) {
                                    mFolderPresenter.deleteFolderOnly(flist);
                                    for (FolderBean fb : flist) {
                                        // If the current list folder was among those deleted, the
                                        // list switches to the popup's first folder so it never
                                        // shows a removed folder.
                                        if (fb.getId() == NotesUtil.getCurrentFolderId().getId()) {
                                            mFolderPresenter
                                                    .showNoteListByFolderId(mFolderPopupWindow
                                                            .getFirstFolder());
                                            break;
                                        }
                                    }
                                } else {
                                    showDeleteFolderDialog();
                                }
                            } else {
                                hideFolderPopupWindow();
                                // The folder count is fetched asynchronously before any dialog
                                // opens. A count of 105 or more shows the too-many error, whose
                                // retry button does nothing for that message.
                                mFolderAsyncDao
                                        .listFolderCount(new FolderAsyncDao.OnListFolderCountListener() {
                                            @Override
                                            public void onListFolderCount(int count) {
                                                if (count >= 105) {
                                                    showCreateFolderErrorDialog(R.string.create_notes_fail_too_many);
                                                } else {
                                                    showCreateFolderDialog();
                                                }
                                            }
                                        });
                            }
                        } else {
                            hideFolderPopupWindow();
                            mFolderAsyncDao
                                    .listFolderCount(new FolderAsyncDao.OnListFolderCountListener() {
                                        @Override
                                        public void onListFolderCount(int count) {
                                            if (count >= 105) {
                                                showCreateFolderErrorDialog(R.string.create_notes_fail_too_many);
                                            } else {
                                                // `getNoteData()` is read when the count callback
                                                // fires, so the note moved is whichever note the
                                                // detail fragment holds at that moment.
                                                showCreateFolderDialogForMove2NewFolder(mDetailFragment
                                                        .getNoteData());
                                            }
                                        }
                                    });
                        }
                    }
                });

        mFolderPopupWindow
                .setRenameButtonClickListener(new FolderPopupWindow.RenameButtonClickListener() {
                    @Override
                    public void onClick(FolderBean folderBean) {
                        // The rename dialog dismisses the popup itself before opening.
                        showRenameFolderDialog(folderBean.getId(), folderBean.getName());
                    }
                });

        mFolderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps do nothing while the popup is in edit mode.
                if (!mFolderPopupWindow.isInEditMode()) {
                    FolderBean folderBean = (FolderBean) parent.getItemAtPosition(position);
                    // Choosing the folder that is already current is treated as a cancel.
                    if (folderBean.getId() == mNeedDisableFolderId) {
                        hideFolderPopupWindow();
                    } else {
                        if (mFolderPopupWindow.isShow4ChangeFolder()) {
                            mFolderPresenter.showNoteListByFolderId(folderBean);
                        } else {
                            // In move mode, the note's id goes to the presenter first. The detail
                            // view then leaves the recycle-bin state when the list is showing the
                            // recycle bin, and records the new folder.
                            mFolderPresenter.moveNote2Folder(mDetailFragment.getNoteData().mId,
                                    folderBean);
                            if (mDetailFragment != null && NotesUtil.isRecycleBinFolder()) {
                                mDetailFragment.restoreNormalStatus();
                            }
                            if (mDetailFragment != null) {
                                mDetailFragment.updateFolder(new FolderId(folderBean));
                            }
                        }
                        hideFolderPopupWindow();
                    }
                }
            }
        });

    }

    /**
     * 详情页中为笔记移动目录
     * 需要展开popupwindow
     * @param view 在此view下展开popupwindow
     */
    @Override
    public void showPopupWindowForMoveNote2NewFolder(View view) {
        // The popup height is set before `show4MoveFolder` so it opens at the right size.
        // `listFolder(false, false)` then fills it with no preset folders and no edit button.
        NotesUtil.hideKeyBoardForce(mNotesActivity.getCurrentFocus());
        mListFragment.restoreScrollState();
        setHeightInDetail();
        mDetailFragment.backToTop();
        mFolderPopupWindow.show4MoveFolder(view);
        mFolderPopupWindow.exitEditMode();
        listFolder(false, false);
    }


    /**
     * 变更当前文件夹
     * 需要展开popupWindow
     * @param view 在此view下展开popupwindow
     */
    @Override
    public void showPopupWindowForChangeCurrentFolder(View view) {
        NotesUtil.hideKeyBoardForce(mNotesActivity.getCurrentFocus());
        mListFragment.restoreScrollState();
        setHeightInList();
        // In change mode, the folder currently listed is marked disabled, so tapping it just
        // closes the popup.
        mNeedDisableFolderId = NotesUtil.getCurrentFolderId().getId();
        mFolderPopupWindow.show4ChangeFolder(view);
        mFolderPopupWindow.exitEditMode();
        listFolder(true, false);
    }


    /**
     * Picks the list-mode or detail-mode height formula; true means change mode.
     */
    private void resetPopupWindowHeight(boolean needList) {
        if (needList) {
            setHeightInList();
        } else {
            setHeightInDetail();
        }
    }

    /**
     * List-mode height: `count` already includes the all-notes entry. For example, 3 gives top +
     * bottom + 2 items, and 1 gives top + bottom only. A count of 5 or more, or the 0 that never
     * occurs, keeps the default height.
     */
    private void setHeightInList() {
        Resources r = mNotesActivity.getResources();
        int count = getFolderCount(true);
        int height = r.getDimensionPixelSize(R.dimen.folder_popup_window_height_list);
        int topHeight = r.getDimensionPixelSize(R.dimen.folder_popup_window_height_top_list);
        int itemHeight = r.getDimensionPixelSize(R.dimen.folder_popup_window_height_center);
        int bottomHeight = r.getDimensionPixelSize(R.dimen.folder_popup_window_height_bottom);
        if (count == 1) {
        	height = topHeight + bottomHeight;
        } else if (1 < count && count < MOST_FOLDER_COUNT_DISPLAY) {
        	height = topHeight + bottomHeight + ((count - 1) * itemHeight);
        }
        mFolderPopupWindow.setHeight(height);
    }

    /**
     * Detail-mode height gives every counted folder a row. For example, 3 gives top + bottom + 3
     * items, and 1 gives top + bottom + 1 item.
     */
    private void setHeightInDetail() {
        Resources resources = mNotesActivity.getResources();
        int count = getFolderCount(false);
        int height = resources.getDimensionPixelSize(R.dimen.folder_popup_window_height_detail);
        int topHeight = resources.getDimensionPixelSize(R.dimen.folder_popup_window_height_top_detail);
        int itemHeight = resources.getDimensionPixelSize(R.dimen.folder_popup_window_height_center);
        int bottomHeight = resources.getDimensionPixelSize(R.dimen.folder_popup_window_height_bottom);
        if (count == 1) {
            height = topHeight + bottomHeight + itemHeight;
        } else if (1 < count && count < MOST_FOLDER_COUNT_DISPLAY) {
            height = topHeight + bottomHeight + itemHeight * count;
        }
        mFolderPopupWindow.setHeight(height);
    }

    /**
     * Runs a synchronous provider query on the calling thread, which is the UI thread for every
     * caller here. List mode counts non-deleted user folders plus preset folders with a non-zero
     * count other than `_id` 1. Detail mode counts non-deleted folders that are not preset.
     */
    private int getFolderCount(boolean needList) {
        Cursor c = null;
        String selection;
        if (needList) {
            selection = "deleted!=1 AND (preset!=1 OR (preset=1 AND count!=0 AND _id != 1))";
        } else {
            selection = "deleted!=1 AND preset!=1";
        }
        // Starts at 1, so a failed query still yields a height for one row.
        int folderCount = 1; //加上所有便签
        try {
            c = mNotesActivity.getContentResolver().query(NotesProvider.notesFoldersUri,
                    new String[] { "_id" }, selection, null, null);
            folderCount += c.getCount();
        } catch (Exception e) {
            NotesDebug.error("folderCount, query exception:" + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return folderCount;
    }


    /**
     * Loads folders asynchronously and filters them in the callback. `needList` selects change
     * mode, which shows folder 1, every non-preset folder, and preset folders 2–4 only when they
     * hold notes. The edit button is enabled only if a folder outside ids 1–4 is present. For
     * example, folders 1, 2 (0 notes), 3 (5 notes) and 7 show as 1, 3 and 7, with edit enabled
     * because of 7.
     */
    private void listFolder(final boolean needList, final boolean needUpdateXY) {
        mFolderAsyncDao.listFolder(new FolderAsyncDao.OnListFolderListener() {
            @Override
            public void onListFolder(ArrayList<FolderBean> folderBeans) {
                ArrayList<FolderBean> syncedFolderBeans = new ArrayList<>();
                if (needList) {
                    boolean difference = false;
                    for (FolderBean folderBean : folderBeans) {
                        // 2, 3 and 4 are the preset starred, recycle bin and calling folders
                        if (!(folderBean.getId() == 2
                                || folderBean.getId() == 3 || folderBean
                                .getId() == 4)) {
                            if (folderBean.getId() == 1) {
                                syncedFolderBeans.add(folderBean);
                            } else {
                                syncedFolderBeans.add(folderBean);
                                difference = true;
                            }
                        } else {
                            if (folderBean.getChileCount() > 0) {
                                syncedFolderBeans.add(folderBean);
                            }
                        }
                    }
                    mFolderPopupWindow.setEditBtnEnable(difference);
                } else {
                    // Move mode always drops ids 2–4, so a note can never be moved into them from
                    // the popup, and the edit button is hidden.
                    for (FolderBean folderBean : folderBeans) {
                        if (!(folderBean.getId() == 2
                                || folderBean.getId() == 3 || folderBean
                                .getId() == 4)) {
                            syncedFolderBeans.add(folderBean);
                        }
                    }
                    mFolderPopupWindow.hideEditBtn();
                }
                // `mNeedDisableFolderId` is read when the callback runs, so a later change by
                // `changeNoteFolderInfo` is still reflected.
                mFolderPopupWindow.updateList(syncedFolderBeans, mNeedDisableFolderId);
                if (needUpdateXY) {
                    mFolderPopupWindow.scroll2Top();
                }
            }
        });
    }

    @Override
    public void restoreShowFolderPopupWindow() {
        // Reloads the folder list and recomputes the height in the popup's current mode before
        // showing it again, and scrolls it to the top. The popup reappears 200 ms later on the
        // main looper; the asynchronous list load may finish before or after that.
        listFolder(mFolderPopupWindow.isShow4ChangeFolder(), true);
        NotesUtil.hideKeyBoardForce(mNotesActivity.getCurrentFocus());
        resetPopupWindowHeight(mFolderPopupWindow.isShow4ChangeFolder());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFolderPopupWindow.restoreShow();
            }
        }, 200);
    }

    @Override
    public void hideFolderPopupWindow() {
        mFolderPopupWindow.dismiss();
    }

    @Override
    public void showNoteListByFolderId(Cursor c) {
        // Called back by the presenter with a cursor for the chosen folder; the list fragment
        // takes over displaying it.
        mListFragment.changeFolder(c);
    }

    @Override
    public void showCreateFolderDialog() {
        // Prefills the default title text fully selected, so typing replaces it. The presenter
        // receives the trimmed name and decides whether it can be created.
        hideFolderPopupWindow();
        final FolderDialogBuilder builder = new FolderDialogBuilder(mNotesActivity);
        builder.setTitle(R.string.folder_create);
        builder.getEditText().setText(R.string.folder_create);
        builder.getEditText().setSelection(builder.getEditText().length());
        builder.getEditText().selectAll();
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons hide the keyboard via the detail fragment, so this dialog also
                // relies on `bindDetailFragment` having run.
                NotesUtil.hideKeyBoardForceDelay(mDetailFragment.getFocusEditText());
            }
        });
        builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotesUtil.hideKeyBoardForceDelay(mDetailFragment.getFocusView());
                String folderNewName = builder.getEditText().getText().toString().trim();
                mFolderPresenter.createFolderIfCan(folderNewName);
            }
        });
        builder.create().show();
        // The keyboard is requested with a delay, after the dialog has been shown.
        NotesUtil.showKeyBoardForceDelay(builder.getEditText());
    }

    @Override
    public void showCreateFolderDialogForMove2NewFolder(final NotesData from) {
        hideFolderPopupWindow();
        final FolderDialogBuilder builder = new FolderDialogBuilder(mNotesActivity);
        builder.setTitle(R.string.folder_create);
        builder.getEditText().setText(R.string.folder_create);
        builder.getEditText().setSelection(builder.getEditText().length());
        builder.getEditText().selectAll();
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotesUtil.hideKeyBoardForceDelay(mDetailFragment.getFocusEditText());
            }
        });
        builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                NotesUtil.hideKeyBoardForceDelay(mDetailFragment.getFocusView());
                String folderNewName = builder.getEditText().getText().toString().trim();
                mFolderPresenter.createFolderIfCanAndMoveNote2Folder(from, folderNewName);
            }
        });
        builder.create().show();
        NotesUtil.showKeyBoardForceDelay(builder.getEditText());
    }

    /**
     * Failure dialog for create-and-move: retry reopens the create-and-move dialog for the same
     * note, except for the too-many message, where retry just closes.
     */
    @Override
    public void showCreateFolderDialogForMove2NewFolderError(final NotesData notesData,
                                                             final int resourceID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mNotesActivity);
        builder.setTitle(R.string.folder_create_failed);
        builder.setMessage(resourceID);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (resourceID != R.string.create_notes_fail_too_many) {
                    showCreateFolderDialogForMove2NewFolder(notesData);
                }
            }
        });
        builder.create().show();
    }

    /**
     * The rename dialog is prefilled with `currentName`. The presenter is called only if the raw
     * text differs from it, and it receives the trimmed text. For example, "Work " against "Work"
     * counts as a change and sends "Work", while an unchanged name sends nothing.
     */
    @Override
    public void showRenameFolderDialog(final int folderId, final String currentName) {
        hideFolderPopupWindow();
        final FolderDialogBuilder builder = new FolderDialogBuilder(mNotesActivity);
        builder.setTitle(R.string.folder_rename);
        builder.getEditText().setText(currentName);
        builder.getEditText().setSelection(builder.getEditText().length());
        builder.getEditText().selectAll();
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.equals(currentName, builder.getEditText().getText().toString())) {
                    mFolderPresenter.renameFolderIfCan(folderId, builder.getEditText().getText()
                            .toString().trim());
                }
            }
        });
        builder.create().show();
        // Focus is requested on the edit text before the keyboard is forced open, so the keyboard
        // has a target.
        builder.getEditText().requestFocus();
        NotesUtil.showKeyBoardForce(builder.getEditText());
    }

    /**
     * Must be called before any popup or list dialog is used. It wires the title's folder name to
     * change mode and the delete-all button, which leaves search first so the dialog acts on the
     * full folder.
     */
    public void bindListFragment(ListFragment listFragment) {
        this.mListFragment = listFragment;
        getListFragmentTitleBar().setOnFolderNameClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowForChangeCurrentFolder(v);
            }
        });
        getListFragmentTitleBar().setOnDeleteAllClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListFragment.exitSearch();
                showDeleteAllDialog();
            }
        });
    }

    /**
     * The keyboard-hide listener completes the deferred open: when the move button was tapped
     * while typing, the popup opens only after the keyboard has gone.
     */
    public void bindDetailFragment(DetailFragment detailFragment) {
        this.mDetailFragment = detailFragment;
        mDetailFragment.getKeyboardLayout().addOnKeyboardStateListener(
        new KeyboardRelativeLayout.OnKeyboardStateChangeListener() {
            @Override
            public void onKeyBoardShow(int height, int maxViewHeight) {
            }
            @Override
            public void onKeyBoardHide() {
                if (mNeedShowPopupWindow) {
                    showPopupWindowForMoveNote2NewFolder(getDetailFragmentFolderMoveView());
                    mNeedShowPopupWindow = false;
                }
            }
        });
        getDetailFragmentFolderMoveView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two accepted keyboard states open the popup at once. Any other state
                // sets `mNeedShowPopupWindow` and hides the keyboard, leaving `onKeyBoardHide` to
                // open it.
                if (mDetailFragment.getKeyboardLayout().getKeyBoardState() == 8192
                    || mDetailFragment.getKeyboardLayout().getKeyBoardState() == 4096) {
                    showPopupWindowForMoveNote2NewFolder(v);
                } else {
                    // show the popup once the keyboard has been hidden
                    mNeedShowPopupWindow = true;
                    NotesUtil.hideKeyBoardForce(mNotesActivity.getCurrentFocus());
                }
            }
        });
    }

    @Override
    public NotesTitleBar getListFragmentTitleBar() {
        return mListFragment.getNotesTitleBar();
    }

    @Override
    public TextView getDetailFragmentFolderMoveView() {
        return mDetailFragment.getFolderMoveView();
    }

    /**
     * The menu is built once. Its confirm action reads `getSelectedFolders()` on every click,
     * deletes those folders together with their notes, and then switches the list after a short
     * delay.
     */
    @Override
    public void showDeleteFolderDialog() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new NotesActionMenu(mNotesActivity);
            mDeleteDialog.setMenuTitle(R.string.folder_delete_title);
            mDeleteDialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                }
            });
            mDeleteDialog.setPositiveButton(R.string.folder_delete_contains_notes,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFolderPresenter.deleteFolderContainsNotes(mFolderPopupWindow
                                    .getSelectedFolders());
                            showAllNotesAfterDelete();
                        }
                    });
        }
        mDeleteDialog.show();
    }

    /**
     * 延迟后显示第一个文件夹的笔记列表
     */
    private void showAllNotesAfterDelete() {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFolderPresenter.showNoteListByFolderId(mFolderPopupWindow.getFirstFolder());
            }
        }, 100);
    }

    @Override
    public void changeTitle(String folderName) {
        getListFragmentTitleBar().getFolderNameView().setText(folderName);
    }

    @Override
    public void changeTitleBar2ListMode() {
        // The title bar's list mode depends on whether the current folder is the recycle bin.
        getListFragmentTitleBar().setNotesListMode(NotesUtil.isRecycleBinFolder());
    }

    /**
     * Updates the detail folder button for the note's folder and marks that folder as disabled in
     * the popup. Each call first restores clickability and the default text colour, so the
     * recycle-bin styling never carries over to another folder.
     */
    @Override
    public void changeNoteFolderInfo(String folderName, int id) {
        Context context = mNotesActivity.getApplicationContext();
        mNeedDisableFolderId = id;
        TextView folderNameView = getDetailFragmentFolderMoveView();
        // Setting a background drawable can replace the view's padding with the drawable's
        // padding. The top padding is saved here and put back after the switch.
        int folderTopPadding = folderNameView.getPaddingTop();
        folderNameView.setClickable(true);
        folderNameView.setTextColor(context.getResources().getColor(R.color.time_color));
        switch (id) {
            // Ids 0 to 4 replace the passed name with a fixed localized label. Id 3 (recycle bin)
            // also gets a disabled look and cannot be clicked, so notes there cannot be moved from
            // the detail view.
            case 0:
            case 1:
                folderNameView.setBackgroundResource(R.drawable.detail_all_folder_btn);
                folderName = context.getString(R.string.folder_all_notes);
                break;
            case 2:
                folderNameView.setBackgroundResource(R.drawable.detail_star_folder_btn);
                folderName = context.getString(R.string.folder_star);
                break;
            case 3:
                folderNameView.setBackgroundResource(R.drawable.detail_delete_folder_btn_disable);
                folderNameView.setTextColor(context.getResources().getColor(
                        R.color.recycle_detail_folder_name));
                folderNameView.setClickable(false);
                folderName = context.getString(R.string.folder_recycle_bin);
                break;
            case 4:
                folderNameView.setBackgroundResource(R.drawable.detail_call_folder_btn);
                folderName = context.getString(R.string.folder_calling);
                break;
            default:
                folderNameView.setBackgroundResource(R.drawable.detail_other_folder_btn);
                break;
        }
        folderNameView.setPadding(folderNameView.getPaddingLeft(), folderTopPadding,
                folderNameView.getPaddingRight(), folderNameView.getPaddingBottom());
        // An empty name keeps the button's previous text; this can only happen for ids above 4.
        if (!TextUtils.isEmpty(folderName)) {
            folderNameView.setText(folderName);
        }
    }

    @Override
    public void changeNoteFolderInfoForNewNoteSave(String folderName, int id) {
        // After updating the button, the detail fragment is told which folder a new note will be
        // saved into.
        changeNoteFolderInfo(folderName, id);
        mDetailFragment.updateSaveDstFolder(id);
    }


    /**
     * Retry reopens the rename dialog prefilled with the rejected `newName`. That name becomes its
     * `currentName`, so confirming it unchanged sends nothing.
     */
    @Override
    public void showRenameFolderErrorDialog(final int folderId, final String newName,
                                            final int resourceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mNotesActivity);
        builder.setTitle(R.string.folder_rename_failed);
        builder.setMessage(resourceId);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showRenameFolderDialog(folderId, newName);
            }
        });
        builder.create().show();
    }

    @Override
    public void showCreateFolderErrorDialog(final int resourceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mNotesActivity);
        builder.setTitle(R.string.folder_create_failed);
        builder.setMessage(resourceId);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For the too-many message, retry only closes the dialog, because creating another
                // folder would fail again.
                if (resourceId != R.string.create_notes_fail_too_many) {
                    showCreateFolderDialog();
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void showDeleteAllDialog() {
        MenuDialog deleteDialog = new MenuDialog(mNotesActivity);
        // The title uses the single-note wording when exactly one note is listed, and the plural
        // wording otherwise.
        deleteDialog.setTitle(mListFragment.getNotesCount() == 1 ? R.string.folder_delete_dialog_txt
                : R.string.folder_deleteall_dialog_title_txt);
        deleteDialog.setPositiveButton(R.string.delete_note_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation flag is set before deletion starts, so the list fragment's
                // completion listener sees it.
                mListFragment.setDeleteAllAnimationFlag(true);
                mFolderPresenter.deleteAllNotes(mListFragment.getDeleteAllCompleteListener());
            }
        });
        deleteDialog.show();
    }

    /**
     * Handles `FOLDER_CHANGE` broadcasts against the folder currently shown in the list. Only the
     * delete value (1) and the name-update value (2) of the action extra lead to any action.
     */
    public class FolderChangedBroadCastReceiver extends BroadcastReceiver {

        public static final String FOLDER_SYNC_ID = "folder_sync_id";
        public static final String FOLDER_TITLE = "folder_title";
        public static final String FOLDER_LOCAL_ID = "folder_local_id";
        public static final String FOLDER_UPDATE_ACTION = "folder_update_action";

        public static final int FOLDER_ACTION_UPDATE_SYNC_ID = 3;
        public static final int FOLDER_ACTION_DELETE = 1;
        public static final int FOLDER_ACTION_UPDATE_NAME = 2;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing local-id extra becomes 0, and a missing action extra counts as a name
            // update.
            String changeSourceID = intent.getStringExtra(FOLDER_SYNC_ID);
            String currentSourceId = NotesUtil.getCurrentFolderId().getSyncSourceId();
            int currentLocalId = NotesUtil.getCurrentFolderId().getId();
            int changeLocaleId = intent.getIntExtra(FOLDER_LOCAL_ID, 0);

            NotesDebug.d("folder_observer folder sync id >>>>>>>>>>>: " + changeSourceID + "   current: " + currentSourceId + "          --      changeLocale Id:" + changeLocaleId + "    currentLocaleId:" + currentLocalId);
            // The current folder has no sync id yet and the broadcast names the same local id, so
            // the incoming sync id is adopted and the current name kept.
            if (currentLocalId == changeLocaleId && TextUtils.isEmpty(currentSourceId)) {
                if (intent.getIntExtra(FOLDER_UPDATE_ACTION, FOLDER_ACTION_UPDATE_NAME) == FOLDER_ACTION_UPDATE_NAME) { //add syncid
                    NotesDebug.d("FolderChangedBroadCastReceiver                  UPDATE source id");
                    mFolderPresenter.updateCurrentFolderInfo(changeSourceID, NotesUtil.getCurrentFolderName());
                }
            } else if (!TextUtils.isEmpty(changeSourceID) && changeSourceID.equals(currentSourceId)) {
                if (intent.getIntExtra(FOLDER_UPDATE_ACTION, FOLDER_ACTION_UPDATE_NAME) == FOLDER_ACTION_UPDATE_NAME) {//change name
                    if (!NotesUtil.getCurrentFolderName().equals(intent.getStringExtra(FOLDER_TITLE))) {
                        NotesDebug.d("FolderChangedBroadCastReceiver                  UPDATE name");
                        mFolderPresenter.updateCurrentFolderInfo(changeSourceID, intent.getStringExtra(FOLDER_TITLE));
                    }
                }
            }

            // Checked independently of the branches above: when the current folder's sync id is
            // deleted, the list falls back to folder 1 under the all-notes label.
            if (!TextUtils.isEmpty(changeSourceID) && changeSourceID.equals(currentSourceId) && intent.getIntExtra(FOLDER_UPDATE_ACTION, FOLDER_ACTION_UPDATE_NAME) == FOLDER_ACTION_DELETE) {
                NotesDebug.d("FolderChangedBroadCastReceiver                  DELETE");
                FolderBean folderBean = new FolderBean();
                folderBean.setId(1);
                folderBean.setName(context.getString(R.string.folder_all_notes));
                mFolderPresenter.showNoteListByFolderId(folderBean);
            }
        }
    }
}

/*
 * Shows one note as a list of text and image items in a mixed view, lets the user edit it, and
 * writes it back to storage. The note's detail and RTF style are parsed into items and handed to
 * the adapter, and any saved edit position is then restored. Edits fire listeners that call
 * autoSave, which writes the items back into the NotesData; scheduleSave and refreshNotesData then
 * write the note to the database only when it differs from the last saved copy. An undo/redo view
 * model receives snapshots from saveCurrentCursor and publishes snapshots that applyEditState
 * reloads, while mIgnoreChange blocks position recording until the layout pass after such reloads.
 * initNotesViews creates the mixed view, adapter and helpers, so it has to run before the
 * lifecycle and data methods that use them.
 */
package com.mitara.notes.v2.detail;

import kotlin.jvm.functions.Function0;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.mitara.notes.BaseFragment;
import com.mitara.notes.PreviewActivity;
import com.mitara.notes.anime.SimpleAnimationListener;
import com.mitara.notes.base.R;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.detail.NotesMixedViewItem;
import com.mitara.notes.factory.FeatureFactory;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.SimpleTextWatcher;
import com.mitara.notes.widget.notespic.DetailNoteImageDesEdit;
import com.mitara.notes.widget.notespic.DetailNoteImageLayout;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.NotesMixedViewAdapter;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mitara.app.SmartisanProgressDialogCompat;

import unnamed.AiEventReporter;
import unnamed.AiMenuViewModel;
import unnamed.Analytics;
import unnamed.AttachmentInfo;
import unnamed.CustomToast;
import unnamed.FormatModePopup;
import unnamed.ImageItem;
import unnamed.ImagePicker;
import unnamed.LoginStateProvider;
import unnamed.NoteAttachmentUtils;
import unnamed.NoteContentChecker;
import unnamed.NoteContentLimiter;
import unnamed.NotesData;
import unnamed.NoteEditSnapshot;
import unnamed.NoteKeyHandler;
import unnamed.NoteLog;
import unnamed.NoteSpanUtils;
import unnamed.NotesDataHelper;
import unnamed.NotesLog;
import unnamed.NotesMixedViewUtils;
import unnamed.OnTextBoomListener;
import unnamed.PretendLoadingView;
import unnamed.Releasable;
import unnamed.RichEditItem;
import unnamed.ShareDialogHelper;
import unnamed.ShareToastHelper;
import unnamed.StringUtils2;
import unnamed.TextDialogCallbacks;
import unnamed.UndoRedoStack;
import unnamed.ValueMapper;

/**
 * Base fragment for displaying and editing a note.
 */
public abstract class NoteDetailFragment extends BaseFragment implements
        NotesData.OnNoteChangedListener, NoteContentLimiter.LimitListener, NotesMixedView.OnEditModeChangeListener, Releasable {

    /**
     * Put in front of verbose log messages; several callers add another "-", so those messages
     * show a double hyphen after the class name.
     */
    private static final String logPrefix = NoteDetailFragment.class.getSimpleName() + "-";

    // ===================== Data =====================
    protected NotesData mNotesData;
    /**
     * Copy of the note as last loaded or written to the database; refreshNotesData compares
     * against it to skip unchanged writes and to work out the detail and folder change flags.
     */
    private NotesData mLastNotesData;

    // ===================== Views =====================
    private NotesMixedView mNotesMixedView;
    protected ConstraintLayout mNetworkLayout;
    /**
     * Holds the content character count (size[0] of computeContentStats) from the last load or
     * report; -1 until then, so the first updateAttInfoIndexes comparison always differs.
     */
    private int mSavedStartIndex = -1;
    /**
     * Holds the content line count (size[1] of computeContentStats), with the same -1 start as the
     * character count above.
     */
    private int mSavedEndIndex = -1;
    /**
     * Item list the two counts were computed from; updateAttInfoIndexes compares the current items
     * against it text by text.
     */
    private List<AttachmentInfo> mAttInfos;

    // ===================== Helpers =====================
    private ImagePicker mSaveHelper;
    /**
     * Deletes empty notes in exitEditMode and writes the note to the database in refreshNotesData.
     */
    private NotesDataHelper mNotesSaver;
    protected TextDialogCallbacks mActionMenu;
    private ShareDialogHelper mShareHelper;
    protected LoginStateProvider mLoginProvider;
    /**
     * Outside listener that onEditModeChange forwards the mixed view's edit mode changes to; may
     * be null.
     */
    private NotesMixedView.OnEditModeChangeListener mOnEditModeChangeListener;

    // ===================== State =====================
    protected Context mContext;
    private NotesMixedViewAdapter mAdapter;
    /**
     * Starts empty, so nothing is highlighted; the item decorator applies it to every item it
     * decorates.
     */
    private String mHighlightText = "";
    /**
     * True while an image delete animation runs; canClickTitleBar refuses clicks during that time.
     */
    private boolean mIsAnimating = false;

    // ===================== Implementation specific ====================
    private UndoRedoStack mUndoStackModel;

    /**
     * Subclass hook that supplies the mixed view; initNotesViews calls it, and saveCurrentCursor
     * calls it again to check drag mode.
     */
    protected abstract NotesMixedView createNotesMixedView();

    /**
     * When this returns false, autoSave writes nothing; saveAndRefresh still saves because it
     * passes sync as true.
     */
    public abstract boolean isAutoSaveEnabled();

    // ===================== Scheduled save =====================
    private boolean mSaveScheduled;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * saves posted through it run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Runs one coalesced save: it writes the note to the database through refreshNotesData, but
     * only when a note is set and the fragment is not hidden.
     */
    private Runnable mSaveRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before saving, so a scheduleSave call made while this save runs
            // posts a fresh save instead of being dropped.
            mSaveScheduled = false;
            if (mNotesData != null && !isHidden()) {
                refreshNotesData();
            }
        }
    };

    /**
     * Created in onViewCreated and released in onDestroyView; setItemSpannable depends on it, so
     * it can only be used between those two calls.
     */
    protected PretendLoadingView mPretendLoadingView;

    /**
     * Scoped to the activity, so every fragment of that activity shares the same AI menu state.
     */
    private AiMenuViewModel mAiMenuViewModel;

    // ===================== Lifecycle =====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotesLog.logVerbose(logPrefix + "-onCreate");
        // mContext is the hosting activity, and it stays null if the fragment is not attached yet.
        mContext = getActivity();
        // The application object is cast to LoginStateProvider, so an application class that does
        // not implement it throws ClassCastException here.
        mLoginProvider = (LoginStateProvider) requireActivity().getApplicationContext();
        // The undo stack is scoped to this fragment and survives configuration changes as long as
        // the fragment does.
        mUndoStackModel = new ViewModelProvider(this).get(UndoRedoStack.class);
        mAiMenuViewModel = new ViewModelProvider(requireActivity()).get(AiMenuViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Picks the dark or light loading drawable based on the current dark mode.
        mPretendLoadingView = new PretendLoadingView(requireContext(), view, NotesUtil.isDarkMode() ? R.drawable.loading_dark : R.drawable.loading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NotesLog.logVerbose(logPrefix + "-onCreateView");
        // Returns no view of its own, so a subclass that needs a layout must return one.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NotesLog.logVerbose(logPrefix + "-onActivityCreated");
        // Clears mNotesData before showing the stored note, so showNotesByNotesData sees no old
        // note: it removes no listener, skips exitEditMode, and gets null as oldData, which forces
        // the content to load.
        NotesData data = mNotesData;
        mNotesData = null;
        showNotesByNotesData(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        NotesLog.logVerbose(logPrefix + "-onStart");
        // Resumes the mixed view when the fragment starts and pauses it in onStop; both calls need
        // initNotesViews to have run first.
        mNotesMixedView.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        NotesLog.logVerbose(logPrefix + "-onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        NotesLog.logVerbose(logPrefix + "-onPause");
        // Does not save right away: it posts a coalesced save for the next handler turn, and that
        // save is skipped if the fragment is hidden by then.
        saveOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        NotesLog.logVerbose(logPrefix + "-onStop");
        mNotesMixedView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the loading view built in onViewCreated.
        mPretendLoadingView.release();
        NotesLog.logVerbose(logPrefix + "-onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotesLog.logVerbose(logPrefix + "-onDestroy");
        // Hides the keyboard and the mixed view's action menu before the fragment goes away.
        dismissMenus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; request code 16 is passed on even with null data, while
        // every other code needs a data Intent.
        if (resultCode == Activity.RESULT_OK
                && (16 == requestCode || data != null)) {
            mSaveHelper.handleResult(requestCode, data);
        }
    }

    // ===================== Override points =====================

    public void onFlagUpdated(boolean value) {
        // Override in subclass
    }

    /**
     * Receives the second flag of the undo model's state pair through applyStatePair, while
     * onFlagUpdated receives the first; the base class ignores both.
     */
    public void onSecondFlagUpdated(boolean value) {
        // Override in subclass
    }

    // ===================== OnContentEmptyChangedListener =====================

    public interface OnContentEmptyChangedListener {
    }

    // ===================== Initialization =====================

    protected void initNotesViews() {
        // The adapter is built and decorated through setAdapter before the view gets it, so every
        // item it creates gets listeners and highlighting.
        mNotesMixedView = createNotesMixedView();
        setAdapter(new NotesMixedViewAdapter());
        mNotesMixedView.setAdapter(mAdapter);
        mNotesSaver = new NotesDataHelper(mContext);
        // The picker reports to mProgressListener, so long image loads show the delayed progress
        // dialog.
        mSaveHelper = new ImagePicker(mContext, mNotesMixedView, mProgressListener);

        // The limiter reports back to this fragment, where onLimitExceeded closes the action menu
        // dialog.
        NoteContentLimiter counter = new NoteContentLimiter(mContext);
        counter.setListener(this);
        mNotesMixedView.setTextCounter(counter);

        mNotesMixedView.setOnEditModeChangeListener(this);
        mNotesMixedView.setTextBoomListener(new OnTextBoomListener() {
            @Override
            public void onTextBoom(View view, int startIdx, int endIdx, int clickLine) {
                NotesLog.logVerbose("onTextBoom...");
                RichEditItem data;
                try {
                    // The parent cast fails for views that are not inside a DetailNoteTextLayout;
                    // the exception is caught and data becomes null, so clickLine is used as
                    // given.
                    DetailNoteTextLayout layout = (DetailNoteTextLayout) view.getParent();
                    data = layout.getAttInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    data = null;
                }
                if (data != null) {
                    clickLine += NotesMixedViewUtils.getAttInfoOffset(mNotesMixedView, data, false);
                }
                // Passes confirm as false, so a note in format mode 1 goes to TextBoom without the
                // format confirmation dialog.
                startTextBoom(startIdx, endIdx, false, clickLine, false);
            }
        });

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed;
        // getViewLifecycleOwner throws if this runs before a view exists.
        this.mUndoStackModel.getItem().observe(getViewLifecycleOwner(), item -> NoteDetailFragment.this.handleEditStateChange(item));
        // The can-undo flag goes to onFlagChanged, and the state pair goes to applyStatePair and
        // from there to the two override points.
        this.mUndoStackModel.getCanUndo().observe(getViewLifecycleOwner(), v -> NoteDetailFragment.this.onFlagChanged(v));
        this.mUndoStackModel.getState().observe(getViewLifecycleOwner(), v -> NoteDetailFragment.this.applyStatePair(v));
    }

    protected void showNetworkLayout(final View.OnClickListener listener) {
        // Does nothing until setNetworkLayout has been called with a layout.
        if (mNetworkLayout == null) {
            return;
        }
        mNetworkLayout.setVisibility(View.VISIBLE);
        // Each call replaces the retry listener; the retry hides the layout first and then runs
        // the caller's listener.
        mNetworkLayout.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                mNetworkLayout.setVisibility(View.GONE);
                listener.onClick(clickedView);
            }
        });
    }

    protected void hideNetworkLayout() {
        // Hides the layout only when it is visible, so repeated calls change nothing.
        if (mNetworkLayout != null && mNetworkLayout.getVisibility() == View.VISIBLE) {
            mNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Subclass hook for a downloaded image; it only receives non-null URIs, because a null
     * download shows a failure toast instead.
     */
    protected void onImageDownload(Uri fileUri) {
        // Override in subclass
    }

    // ===================== Public accessors =====================

    public boolean isAnimating() {
        return mIsAnimating;
    }

    public void setAnimating(boolean isAnimating) {
        this.mIsAnimating = isAnimating;
    }

    public void setActionMenu(TextDialogCallbacks actionMenu) {
        this.mActionMenu = actionMenu;
    }

    public boolean isUserLoggedIn() {
        // Returns false before onCreate has set the provider.
        return mLoginProvider != null && mLoginProvider.isLogin();
    }

    /**
     * Check the folder type of the current note.
     * @return {@code null} if mNotesData is null,
     *         {@code TRUE} if its folder type is 3,
     *         {@code FALSE} otherwise.
     */
    public Boolean isSpecialNoteType() {
        // Returns null before any note is set, so a caller that unboxes the result directly gets a
        // NullPointerException.
        if (mNotesData == null) {
            return null;
        }
        return mNotesData.getFolderType() == 3;
    }

    // ===================== Adapter =====================

    public void setAdapter(NotesMixedViewAdapter adapter) {
        // Removes the decorator and observer from the previous adapter so it no longer starts
        // autoSave; the new adapter must not be null.
        if (mAdapter != null) {
            mAdapter.removeNotesMixedViewItemDecorator(mItemDecorator);
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mAdapter = adapter;
        mAdapter.addNotesMixedViewItemDecorator(mItemDecorator);
        mAdapter.registerDataSetObserver(mAdapterObserver);
    }

    /**
     * Set the search keyword for highlighting matching text in the note list.
     * A null keyword is ignored; an empty string clears the highlight.
     */
    public void setHighlightText(String keyword) {
        // Skips null and unchanged keywords. Because notifyDataSetChanged also reaches
        // mAdapterObserver, a real change in highlight also runs autoSave.
        if (keyword != null && !TextUtils.equals(keyword, mHighlightText)) {
            mHighlightText = keyword;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Any data set change on the adapter, including a highlight refresh, runs autoSave.
     */
    private DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            autoSave();
        }
    };

    /**
     * The adapter calls this for each item it builds; it sets the highlight and the listeners that
     * drive saving, undo positions and image actions.
     */
    private NotesMixedViewAdapter.NotesMixedViewItemDecorator mItemDecorator = new NotesMixedViewAdapter.NotesMixedViewItemDecorator() {
        // One listener instance is shared by all text items; every text or to-do change ends in
        // autoSave.
        private DetailNoteTextLayout.OnEditTextChangeListener mOnEditTextChangeListener = new DetailNoteTextLayout.OnEditTextChangeListener() {
            @Override
            public void onTextChanged(DetailNoteTextLayout view, Editable s, int start, int before, int count) {
                // Text for which NotesUtil.hasImage is true goes to replaceTextWithContent with
                // the image picker before the save.
                if (s != null && NotesUtil.hasImage(s.toString())) {
                    NoteAttachmentUtils.replaceTextWithContent(mNotesMixedView, view, s.toString(),
                            mSaveHelper);
                }
                autoSave();
            }

            @Override
            public void onTodoChanged(DetailNoteTextLayout view) {
                autoSave();
            }

            @Override
            public void beforeTextChanged(DetailNoteTextLayout view, Editable s, int start, int before,
                                          int count) {
            }
        };

        // Selection events record the focused item's position in the undo model, unless
        // mIgnoreChange is set.
        private RichEditTextView.OnSelectionEventListener mTextSelectionEventListener = new RichEditTextView.OnSelectionEventListener() {
            @Override
            public void onSelectionEvent(int event) {
                recordEditPosition(event);
            }
        };

        @Override
        public void decorator(NotesMixedViewItem item) {
            // Apply search highlight to text and title views inside each item
            item.setHighlightText(mHighlightText);

            // Text items get key handling, selection tracking, change listeners, and the AI and
            // format menu switches.
            if (item instanceof DetailNoteTextLayout) {
                DetailNoteTextLayout itemView = (DetailNoteTextLayout) item;
                RichEditTextView editView = itemView.getRichEditTextView();

                // onKeyDown for layout guard
                NoteKeyHandler h = new NoteKeyHandler(mNotesMixedView);
                editView.setOnKeyDownListener(new RichEditTextView.OnKeyDownListener() {
                    @Override
                    public boolean onKeyDown2(RichEditTextView editText, int start, int end, int keyCode, boolean shiftPressed, boolean isShiftPressed) {
                        return runWithLayoutGuard(() -> h.onKeyDown2(editText, start, end, keyCode, shiftPressed, isShiftPressed));
                    }
                });
                editView.setOnSelectionEventListener(mTextSelectionEventListener);

                itemView.addOnEditTextChangeListener(mOnEditTextChangeListener);

                // The AI menu is hidden when no note is set or the note's folder type is 3.
                if (mNotesData == null || mNotesData.getFolderType() == 3) {
                    itemView.hideAiMenu(true);
                } else {
                    itemView.hideAiMenu(false);
                }

                // The base isFormatMenuEnabled returns false, so the format menu stays off unless
                // a subclass overrides it.
                if (isFormatMenuEnabled()) {
                    itemView.setFormatMenuEnabled(true);
                } else {
                    itemView.setFormatMenuEnabled(false);
                }
            }

            // Image items get preview, download and delete handling, plus saving when their
            // description text changes.
            if (item instanceof DetailNoteImageLayout) {
                DetailNoteImageLayout itemView = (DetailNoteImageLayout) item;
                itemView.setOnImageClickListener(new DetailNoteImageLayout.OnImageClickListener() {
                    @Override
                    public void onPreview(DetailNoteImageLayout view) {
                        // The preview index counts only IMAGE items. With items [text, image A,
                        // text, image B], tapping B gives index 1; if the tapped item is not
                        // found, the index stays 0.
                        ImageItem attInfo = view.getAttInfo();
                        List<AttachmentInfo> imgInfos = mNotesMixedView.getAttInfos();
                        int index = 0;
                        int internalIndex = 0;
                        ArrayList<Uri> uris = new ArrayList<Uri>();
                        for (AttachmentInfo info : imgInfos) {
                            if (info.getType() == NotesPicDragHelper.Type.IMAGE) {
                                Uri uri = NotesUtil.getImageUri(info.getText().toString(), false);
                                // A null URI still adds an entry, so the list stays aligned with
                                // the image positions the index counts.
                                if (uri == null) {
                                    uris.add(Uri.parse(""));
                                } else {
                                    uris.add(uri);
                                }
                                // Compares by identity, so only the exact item object that was
                                // tapped sets the index.
                                if (info == attInfo) {
                                    index = internalIndex;
                                }
                                internalIndex++;
                            }
                        }
                        // PreviewActivity gets the whole image URI list and the start index
                        // through these two extras.
                        Intent intent = new Intent(getContext(), PreviewActivity.class);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putParcelableArrayListExtra("preview_image_list", uris);
                        intent.putExtra("preview_image_index", index);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onDownload(Uri fileUri) {
                        // A null URI shows a failure toast; any other URI goes to the
                        // onImageDownload hook.
                        if (fileUri == null) {
                            CustomToast
                                    .makeText(mContext, getString(R.string.blind_image_download_save_failed), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            onImageDownload(fileUri);
                        }
                    }

                    @Override
                    public void onDelete(final DetailNoteImageLayout view) {
                        // The item is removed only when the animation ends, and mIsAnimating
                        // blocks title bar clicks until then.
                        view.animateDeleteImage(new SimpleAnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                mIsAnimating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mIsAnimating = false;
                                AttachmentInfo info = view.getAttInfo();
                                NoteAttachmentUtils.removeAttInfo(mNotesMixedView, info);
                            }
                        });
                    }
                });
                // addTextChangedListener for auto-save
                itemView.addTextChangedListener(new SimpleTextWatcher() {
                    // Edits to an image description also run autoSave.
                    @Override
                    public void afterTextChanged(Editable s) {
                        autoSave();
                    }
                });
            }
        }
    };

    // ===================== Shared scheduled save =====================

    /**
     * Schedule a save to execute on the next handler tick.
     * Multiple calls before execution are coalesced into a single save.
     */
    public void scheduleSave() {
        // A second call before mSaveRunnable runs is ignored, so a burst of changes produces one
        // database write.
        if (!mSaveScheduled) {
            mSaveScheduled = true;
            mHandler.post(mSaveRunnable);
        }
    }

    // ===================== Toolbar actions =====================

    public void shareCurrentNote(View anchor) {
        // The current line count is stored in the note's extra field before the share menu reads
        // the note; the helper is created once and reused.
        if (mNotesData != null && mNotesMixedView != null) {
            mNotesData.extra = mNotesMixedView.getLineCount();
            if (mShareHelper == null) {
                mShareHelper = new ShareDialogHelper(mContext, this);
            }
            mShareHelper.showMenu(anchor, mNotesData, mNotesMixedView.getAttInfos());
        } else {
            NotesLog.logMessage(logPrefix + "-shareCurrentNote, notes data is null");
        }
    }

    /**
     * Without a note this does nothing; otherwise it calls restoreNote with the note's id and
     * marks the in-memory note dirty.
     */
    public void exportNote() {
        if (mNotesData == null) {
            return;
        }
        NoteDataManager notesDataManager = new NoteDataManager(mContext);
        notesDataManager.restoreNote(mNotesData.getId(), null);
        mNotesData.setDirty(true);
    }

    /**
     * When move2RecycleBin is true the note is moved with moveNoteToDefaultFolder; otherwise only
     * the deleted flag is set on the note object.
     */
    protected void performDelete(boolean move2RecycleBin) {
        if (mNotesData != null) {
            if (move2RecycleBin) {
                NoteDataManager notesDataManager = new NoteDataManager(mContext);
                notesDataManager.moveNoteToDefaultFolder(mNotesData.getId(), null);
            } else {
                mNotesData.setDeleted(true);
            }
        }
    }

    public void enterEditMode2() {
        mNotesMixedView.enterEditMode();
    }

    /**
     * Exits edit mode and tells the view it was saved, unless the note turns out to be empty.
     */
    public void exitEditModeWithSave() {
        exitEditMode(true);
    }

    /**
     * Exits edit mode and always passes false to the view as the save flag.
     */
    public void finishEditing() {
        exitEditMode(false);
    }

    /**
     * An empty note that exists is deleted instead of saved. Otherwise the items are written into
     * the note and then to the database; if no note is set, autoSave writes nothing and
     * refreshNotesData just clears mLastNotesData.
     */
    private void exitEditMode(boolean hasSave) {
        if (mNotesMixedView != null) {
            boolean empty = isNotesEmpty();
            if (empty && mNotesData != null) {
                mNotesSaver.deleteNotesData(mNotesData);
            } else {
                this.autoSave();
                this.refreshNotesData();
            }
            // The view is told the note was saved only when hasSave is true and the note was not
            // empty.
            mNotesMixedView.exitEditMode(hasSave && !empty);
        }
    }

    public boolean isNotesEmpty() {
        // A missing view counts as empty.
        return mNotesMixedView == null || this.mNotesMixedView.isContentEmpty();
    }

    /**
     * With reallyDelete set, the matching confirmation dialog opens and deletion happens only in
     * its click handler; otherwise deletion is immediate. mActionMenu must be set before the
     * dialog path is used.
     */
    public void deleteCurrentNote(boolean reallyDelete, boolean move2RecycleBin) {
        NotesLog.logVerbose(logPrefix + "-deleteCurrentNote: mNotesData=" + (mNotesData == null ? "null" : mNotesData.getId()) + ", confirm=" + reallyDelete  + ", soft=" + move2RecycleBin);
        if (reallyDelete) {
            if (move2RecycleBin) {
                mActionMenu.showMove2RecycleBinDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performDelete(move2RecycleBin);
                    }
                });
            } else {
                mActionMenu.showDeleteFromRecycleBinDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performDelete(move2RecycleBin);
                    }
                });
            }
        } else {
            performDelete(move2RecycleBin);
        }
    }

    /**
     * Changes the favorite flag only when the requested value differs from isTop().
     */
    public void setNotesLocked(boolean locked) {
        if (mNotesData != null && locked != mNotesData.isTop()) {
            mNotesData.setFavorite(locked);
        }
    }

    /**
     * Sets the text format mode for current note, then updates UI accordingly.
     * When leaving format mode 1 with confirmation and the content has rich styles,
     * a confirm dialog is shown first.
     *
     * @param formatMode text format mode to be set
     */
    public void switchTextFormat(boolean withConfirm, int formatMode) {
        // Does nothing without a note or when the mode is unchanged.
        if (mNotesData == null) {
            return;
        }

        int oldFormatMode = mNotesData.getFormatMode();
        if (oldFormatMode == formatMode) {
            return;
        }

        // Only leaving mode 1 with confirmation goes through applyTextFormat, which removes bold
        // and merges items; every other switch, for example 0 to 2, only calls setTextFormat.
        if (withConfirm && oldFormatMode == 1) {
            // Asks for confirmation only when the content really has rich styles, and applies the
            // change only from the dialog's click.
            if (NoteContentChecker.hasRichStyle(mNotesMixedView.getAttInfos(), oldFormatMode)) {
                mActionMenu.showEditRtfConfirmDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        runWithLayoutGuard(() -> {
                            applyTextFormat(formatMode);
                            return Boolean.TRUE;
                        });
                    }
                });
            } else {
                runWithLayoutGuard(() -> {
                    applyTextFormat(formatMode);
                    return Boolean.TRUE;
                });
            }
        } else {
            runWithLayoutGuard(() -> {
                setTextFormat(formatMode);
                return Boolean.TRUE;
            });
        }
    }

    protected void setTextFormat(int formatMode) {
        // The markdown flag is 1 only for mode 2; mode 1 or 0 gives 0.
        mNotesData.setFormatMode(formatMode);
        mNotesData.setMarkdown(formatMode == 2 ? 1 : 0);
        mNotesMixedView.setTextFormat(formatMode);
        // Saves the items as they are at this point; changes made later by applyTextFormat reach
        // the note through the layout guard's autoSave after the next layout.
        this.autoSave();
    }

    public void applyTextFormat(int targetFormat) {
        // Does nothing before the view exists.
        if (mNotesMixedView == null) {
            return;
        }
        setTextFormat(targetFormat);
        List<AttachmentInfo> attInfos = mNotesMixedView.getAttInfos();
        for (AttachmentInfo info : attInfos) {
            // Each text item has its changed state cleared and its bold spans removed, then gets
            // the cleaned text back before the list is merged and pushed to the adapter.
            if (info instanceof RichEditItem) {
                RichEditItem item = (RichEditItem) info;
                item.clearChanged();
                Spannable text = info.getText();
                NoteSpanUtils.clearBold(text);
                info.setText(text);
            }
        }
        List<AttachmentInfo> newAtts = NotesUtil.mergeAttInfo(attInfos);

        mNotesMixedView.updateAdapterData(newAtts);
    }

    public void showTextBoom(int startPosition, int endPosition, boolean firstTime) {
        // Starts from the first visible line and passes confirm as true, so a note in format mode
        // 1 asks before it is converted.
        startTextBoom(startPosition, endPosition, firstTime, NotesMixedViewUtils.getFirstVisibleLinePosition(mNotesMixedView), true);
    }

    /**
     * Try show text boom, if TextBoom is not exist, ask user to download it.
     *
     * @param startPosition start position of selected text
     * @param endPosition end position of selected text
     * @param confirm need to ask user to confirm format the note or not
     */
    private void startTextBoom(final int startPosition, final int endPosition, final boolean firstTime, final int lineInScreen, final boolean confirm) {
        // check whether TextBoom is exist or not, if not exist, ask for downloading
        if (!FeatureFactory.getFactory(mContext).getTextBoomProvider(mContext).isInstalled()) {
            // When the provider is not installed, the dialog can open a view intent, and the
            // method returns without sending anything.
            mActionMenu.showTextBoomNotExistDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("smartisan://draberen.com/details?id=com.mitara.textboom"));
                    mContext.startActivity(intent);
                }
            });
            return;
        }

        // Format the AttachmentInfo list to string according to the format mode.
        int formatMode = 0;
        // Without a note, mode 0 is used for turning the items into text.
        if (mNotesData != null) {
            formatMode = mNotesData.getFormatMode();
        }
        // The text is captured before any confirmation, so in the mode 1 path it is serialized
        // with mode 1 even though applyTextFormat(0) runs before the send.
        final String stringValue = NoteAttachmentUtils.toText(mNotesMixedView.getAttInfos(),
                formatMode, true);
        ValueMapper mapper = new ValueMapper<Bundle, Void>() {
        };
        // Only mode 1 together with confirm goes through the dialog; everything else sends the
        // content right away.
        if (formatMode == 1 && confirm) {
            mActionMenu.showTextBoomConfirmDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    applyTextFormat(0);
                    NotesMixedViewUtils.sendTextBoomContent(mContext, stringValue, startPosition, endPosition, firstTime, lineInScreen, confirm, mapper);
                }
            });
        } else {
            NotesMixedViewUtils.sendTextBoomContent(mContext, stringValue, startPosition, endPosition, firstTime, lineInScreen, confirm, mapper);
        }
    }

    public void scrollToTop() {
        // Scrolls only when the view exists and the fragment is visible.
        if (mNotesMixedView != null && !isHidden()) {
            mNotesMixedView.smoothScrollToPosition(0);
        }
    }

    public void updateLoginState(boolean login) {
        // A logout is ignored; only a login refreshes the AI menu state.
        if (!login) {
            return;
        }
        mAiMenuViewModel.updateMenuState(mContext, isUserLoggedIn(), isNotesEmpty());
    }

    /**
     * Set by runWithLayoutGuard and runAfterLayoutChange until the next layout of the mixed view;
     * while it is true, recordEditPosition and saveCurrentCursor(false) record nothing.
     */
    private boolean mIgnoreChange = false;

    public void focusLastTextItem() {
        // When the fragment is not alive, a state pointing at index Integer.MAX_VALUE is saved in
        // the arguments, and restoreEditStateRunnable later clamps it to the last item, for
        // example index 4 when there are five items.
        if (!isAlive()) {
            EditState state = new EditState();
            state.hasSelection = true;
            state.attIndex = Integer.MAX_VALUE;
            Bundle args = getArguments();
            if (args != null) {
                args.putParcelable("edit-state", state);
            }
            return;
        }

        List<AttachmentInfo> attInfos = mAdapter.getAttInfos();
        if (attInfos == null) {
            return;
        }
        // Walks backward to the last RichEditItem, puts it in edit mode, and places the caret at
        // the length of toPlainText of its text.
        for (int i = attInfos.size() - 1; i >= 0; i--) {
            AttachmentInfo info = attInfos.get(i);
            if (!(info instanceof RichEditItem)) {
                continue;
            }
            int startPosition = StringUtils2.toPlainText(info.getText().toString()).length();
            int[] indexs = new int[] {
                    startPosition, startPosition
            };
            RichEditItem textItem = (RichEditItem) info;
            textItem.setDisplayMode(AttachmentInfo.DisplayMode.EDIT);
            textItem.setSelection(indexs);
            break;
        }
    }

    public void setNetworkLayout(ConstraintLayout mNetworkLayout) {
        this.mNetworkLayout = mNetworkLayout;
    }

    public void updateAttInfoIndexes() {
        if (mNotesMixedView == null) {
            return;
        }
        // analyze content info in background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AttachmentInfo> attInfos = mNotesMixedView.getAttInfos();
                int[] size = NoteAttachmentUtils.computeContentStats(attInfos);
                int contentChars = size[0];
                int contentLines = size[1];
                // The list comparison also catches edits that keep both counts, such as replacing
                // one word with another of the same length.
                if (contentChars != mSavedStartIndex
                        || contentLines != mSavedEndIndex
                        || !areAttInfoListsEqual(attInfos, mAttInfos)) {
                    mAttInfos = attInfos;
                    mSavedStartIndex = size[0];
                    mSavedEndIndex = size[1];

                    Analytics.reportContentSize(mSavedStartIndex, mSavedEndIndex);
                }
            }
        }).start();
    }

    /**
     * Replace the text of a text item with a fresh copy of its content.
     */
    public void resetItemText(AttachmentInfo info) {
        // Non-text items are left alone; a text item gets its current text back wrapped in a new
        // SpannableStringBuilder.
        if (!(info instanceof RichEditItem)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(info.getText());
        info.setText(builder);
    }

    protected void setItemSpannable(AttachmentInfo info) {
        // Replaces the item text with the version returned by applyLoadingSpans;
        // mPretendLoadingView must exist, so this works only after onViewCreated.
        info.setText(mPretendLoadingView.applyLoadingSpans(info.getText()));
    }

    private Set<String> collectImagePaths(List<AttachmentInfo> attInfos) {
        // A null list gives an immutable empty set; duplicate image paths collapse into one entry.
        if (attInfos == null) {
            return Collections.emptySet();
        }
        Set<String> s = new HashSet<>();
        for (AttachmentInfo i : attInfos) {
            if (i.getType() == NotesPicDragHelper.Type.IMAGE) {
                s.add(i.getText().toString());
            }
        }
        return s;
    }

    /**
     * Either list being null counts as different, so the first comparison after mAttInfos is unset
     * always reports. Items are compared by position using getText alone.
     */
    private boolean areAttInfoListsEqual(List<AttachmentInfo> newList, List<AttachmentInfo> oldList) {
        if (newList == null || oldList == null) {
            return false;
        }
        if (newList.size() != oldList.size()) {
            return false;
        }
        for (int i = 0; i < newList.size(); i++) {
            AttachmentInfo newItem = newList.get(i);
            AttachmentInfo oldItem = oldList.get(i);
            // A null item on either side counts as a difference.
            if (newItem == null || oldItem == null) {
                return false;
            }
            if (!TextUtils.equals(newItem.getText(), oldItem.getText())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Persist the current note to the database.
     *
     * @param sync if {@code false}, nothing is saved unless automatic saving is enabled
     */
    private void saveNoteIfNeeded(boolean sync) {
        // With sync set to true, the auto-save switch is bypassed.
        if (!sync && !isAutoSaveEnabled()) {
            NoteLog.logInfo("Automatic saving has been disabled for some reason.");
            return;
        }
        if (mNotesData != null && mNotesMixedView != null) {
            // Writes the items into the note object only; the database write happens in
            // refreshNotesData.
            NotesDataHelper.updateNotesData(mNotesData, mNotesMixedView.getAttInfos());
        }
    }

    // ===================== Undo/Redo =====================
    /**
     * Forward the two flags published by the undo/redo model to the override points.
     */
    private void applyStatePair(kotlin.Pair<Boolean, Boolean> pair) {
        // Unboxes both values, so a pair holding a null flag throws here.
        onFlagUpdated(pair.getFirst());
        onSecondFlagUpdated(pair.getSecond());
    }

    /**
     * Restore content, format and edit position from an undo/redo snapshot.
     */
    private void applyEditState(NoteEditSnapshot s) {
        // The keyboard is hidden first, then the snapshot's position is saved in the arguments,
        // where restoreEditStateRunnable reads it at the end of loadAttachments.
        NotesUtil.hideKeyBoardForce(mNotesMixedView);

        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        EditState state = new EditState();
        int att = s.getPosition();
        int index = s.getSelectionEnd();
        int scrollTop = s.getPositionTop();

        state.attIndex = att;
        // A selection is restored only when both the item index and the caret are non-negative;
        // the caret is collapsed to the snapshot's selection end.
        if (index >= 0 && att >= 0) {
            state.hasSelection = true;
            state.selectionStart = index;
            state.selectionEnd = index;
        }
        state.scrollOffset = scrollTop;

        args.putParcelable("edit-state", state);

        // The format is set on the note and the view before the content is parsed and loaded.
        this.setTextFormat(s.getFormat());

        // load note content
        loadNotes(s.getContent(), s.getRtfStyle());
    }

    /**
     * Records the focused item's position and its top offset for the undo model; focus outside a
     * text editor or an image description gives position -1, and no focused child gives top 0.
     */
    private void recordEditPosition(int event) {
        if (mIgnoreChange) {
            return;
        }
        View view = mNotesMixedView.findFocus();
        View focusedChild = mNotesMixedView.getFocusedChild();
        int position;
        if (view instanceof RichEditTextView) {
            AttachmentInfo info = ((RichEditTextView) view).getAttInfo();
            position = mNotesMixedView.getInfoPosition(info);
        } else if (view instanceof DetailNoteImageDesEdit) {
            AttachmentInfo info = ((DetailNoteImageDesEdit) view).getAttInfo();
            position = mNotesMixedView.getInfoPosition(info);
        } else {
            position = -1;
        }
        int top = focusedChild != null ? focusedChild.getTop() : 0;
        mUndoStackModel.updateSelection(position, event, top);
    }

    // ===================== Data binding =====================

    public void showNotesByNotesData(NotesData notesData) {
        NotesLog.logVerbose(logPrefix + "showNotesByNotesData old="
                + (mNotesData == null ? "null" : mNotesData.getId())
                + ", new=" + (notesData == null ? "null" : notesData.getId()));
        // Undo history is cleared whenever a note is shown, including when the same note is shown
        // again.
        if (this.mUndoStackModel != null) {
            this.mUndoStackModel.clear2();
        }

        NotesData oldNotesData = mNotesData;
        // The old note stops notifying this fragment; edit mode is left with a save only when the
        // new note is null or has a different id.
        if (oldNotesData != null) {
            oldNotesData.removeListener(this);
            if (notesData == null || notesData.getId() != oldNotesData.getId()) {
                exitEditModeWithSave();
            }
        }
        // The incoming note's detail is parsed, merged and written back into it before it becomes
        // the current note.
        writeMergedAttInfos(notesData);
        mNotesData = notesData;
        // Before the view exists the note is only stored, and onActivityCreated shows it later.
        if (!isAlive()) {
            return;
        }
        // No note: the adapter gets an empty list and the last saved copy is dropped.
        if (mNotesData == null) {
            if (mAdapter != null) {
                mUndoStackModel.clear2();
                mAdapter.swapDatas(new ArrayList<AttachmentInfo>());
            }
            mLastNotesData = null;
        } else {
            // The copy taken here is the base refreshNotesData compares against, so the load
            // itself does not count as a change.
            mLastNotesData = new NotesData(mNotesData);

            mNotesData.addListener(this);
            int byteCount = NoteContentChecker.measureLength(mContext, mNotesData.getDetail());
            // Content measured above 30000 is trimmed by byteCount - 29999; for example 30500 asks
            // for 501 to be removed, and a toast says the text was cut.
            if (byteCount > 30000) {
                String detail = mNotesData.getDetail();
                detail = NotesMixedViewUtils.trimTextToWidth(mContext, detail, byteCount - 29999);
                mNotesData.setDetail(detail);
                int messageId = R.string.text_is_cut;
                ShareToastHelper.showToast(messageId, Toast.LENGTH_SHORT);
            }
            mUndoStackModel.clear2();
            // The load runs under the layout guard, so the layout it causes records no undo
            // position, and autoSave runs after that layout.
            runWithLayoutGuard(() -> applyNotesDataCallback(oldNotesData));
            // For an empty or whitespace-only note, the last text item gets focus, and 400 ms
            // later the keyboard opens if focus is then in a RichEditTextView.
            if (TextUtils.isEmpty(mNotesData.getDetail()) || TextUtils.isEmpty(mNotesData.getDetail().trim())) {
                focusLastTextItem();
                mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View edit = mNotesMixedView.findFocus();
                            if (edit instanceof RichEditTextView) {
                                NotesUtil.showInputMethod(edit);
                            }
                        }
                    }, 400L);
            }
        }
    }

    public void saveOnPause() {
        // Only schedules a save; it is also used by onNoteChanged.
        scheduleSave();
    }

    public void forceHideKeyboard() {
        // Requires mActionMenu to be set.
        NotesUtil.hideKeyBoardForce(mNotesMixedView);
        mActionMenu.hideKeyboard();
    }

    public void restoreEditState(Bundle bundle) {
        // Any current note leaves edit mode with a save first; the bundle itself must not be null.
        if (mNotesData != null) {
            exitEditModeWithSave();
        }
        if (bundle.containsKey("edit-state")) {
            EditState state = (EditState) bundle.getParcelable("edit-state");
            // A saved state is copied into the arguments only when it has a selection.
            if (state.hasSelection) {
                Bundle args = getArguments();
                if (args != null) {
                    args.putParcelable("edit-state", state);
                }
            }
        }
    }

    /**
     * Run {@code action} with layout-change guard: suppress position recording
     * until the next layout pass, then call autoSave().
     *
     * @return the Boolean result of {@code action}
     */
    public Boolean runWithLayoutGuard(Function0<Boolean> action) {
        // suppress layout changing position
        mIgnoreChange = true;
        // The flag is set before the listener is added and before action runs, so the layout the
        // action causes is caught.
        Log.d("UndoRedoStack", "before onLayoutChange, ignoreChange = true");
        // The listener removes itself on the first layout change, clears the flag and saves; if no
        // layout happens, mIgnoreChange stays true.
        mNotesMixedView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mNotesMixedView.removeOnLayoutChangeListener(this);
                mIgnoreChange = false;
                autoSave();
                Log.d("UndoRedoStack", "after onLayoutChange ignoreChange = false");
            }
        });
        return action.invoke();
    }


    /**
     * Uses its own Handler and applies the "edit-state" from the arguments once, after image
     * loading has finished.
     */
    private Runnable restoreEditStateRunnable = new Runnable() {
        Handler handler = new Handler();

        public void run() {
            try {
                // Drops any earlier pending post, then checks again every 200 ms while the image
                // picker still has items to load.
                handler.removeCallbacks(this);
                if (mSaveHelper.hasItems()) {
                    handler.postDelayed(this, 200L);
                    return;
                }
                Bundle args = getArguments();
                if (args == null || !args.containsKey("edit-state")) {
                    return;
                }

                EditState state = (EditState) args.getParcelable("edit-state");
                // The state is removed from the arguments, so it is applied only once.
                args.remove("edit-state");

                if (state == null) {
                    return;
                }

                List<AttachmentInfo> attInfoList = mNotesMixedView.getAttInfos();
                // The index is clamped to the list: Integer.MAX_VALUE with 3 items gives 2, and a
                // negative value gives 0. With an empty list, get(0) throws and the catch below
                // ends the run.
                int attIndex = Math.max(Math.min(state.attIndex, attInfoList.size() - 1), 0);
                AttachmentInfo item = attInfoList.get(attIndex);

                if (state.hasSelection) {
                    item.setDisplayMode(AttachmentInfo.DisplayMode.EDIT);
                    // Image items are selected and put into description edit mode, so the
                    // selection applies to their description.
                    if (item instanceof ImageItem) {
                        item.setSelected(true);
                        ImageItem des = (ImageItem) item;
                        des.setMode(ImageItem.ImageMode.DESCRIPTION_EDIT);
                    }
                    // The selection is applied only when both ends are non-negative; the -1
                    // defaults mean no selection.
                    if (state.selectionStart >= 0 && state.selectionEnd >= 0) {
                        item.setSelection(new int[] {
                                state.selectionStart, state.selectionEnd
                        });
                    }

                }

                // Header views come before the items in the list, so their count is added to the
                // item index.
                int pos = mNotesMixedView.getHeaderViewsCount() + attIndex;
                mNotesMixedView.setSelectionFromTop(pos, state.scrollOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void setOnEditModeChangedListener(NotesMixedView.OnEditModeChangeListener listener) {
        this.mOnEditModeChangeListener = listener;
    }

    public void setOnContentEmptyChangedListener(OnContentEmptyChangedListener listener) {
    }

    protected boolean restoreNotesIfChanged(NotesData oldData, NotesData newData) {
        // A null new note never reloads anything.
        if (newData == null) {
            return false;
        }

        mNotesMixedView.setTextFormat(newData.getFormatMode());

        String toParse = null;
        // The RTF style is used only in format mode 1; for any other mode, null is parsed.
        if (newData.getFormatMode() == 1) {
            toParse = newData.getRtfStyle();
        }

        boolean changed;
        // A missing old note, a different detail (compared null-safely), or a different style
        // counts as a change; an empty old style with a null new style counts as no change.
        if (oldData == null) {
            changed = true;
        } else if (newData.getDetail() != null ? !newData.getDetail().equals(oldData.getDetail()) :
                oldData.getDetail() != null) {
            changed = true;
        } else if (TextUtils.isEmpty(oldData.getRtfStyle())) {
            changed = !TextUtils.isEmpty(toParse);
        } else {
            changed = !oldData.getRtfStyle().equals(toParse);
        }

        // Reloads only outside edit mode, so in edit mode this returns false even when the content
        // changed.
        if (!mNotesMixedView.inEditMode() && changed) {
            loadNotes(newData.getDetail(), toParse);
            return true;
        }
        return false;
    }

    /**
     * Display all attachments parsed from the note content.
     *
     * @param value note content
     * @param rtfStyle RTF styles
     */
    public void loadNotes(String value, String rtfStyle) {
        // Always allows scrolling while the attached images load.
        loadAttachments(value, rtfStyle, true);
    }

    public void clearHistory() {
        this.mUndoStackModel.notifyState();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    // Loads all attachments and text content from the note into the mixed view
    // and restores the previous edit state (focus position, scroll offset).
    private void loadAttachments(String data, String rtfStyle, boolean allowScroll) {
        // parse note data to each attachment
        List<AttachmentInfo> attInfos = NoteAttachmentUtils.parseNoteContent(mContext, data, rtfStyle);
        int[] size = NoteAttachmentUtils.computeContentStats(attInfos);
        int contentChars = size[0];
        int contentLines = size[1];

        // The counts of the loaded content are recorded here, so the next updateAttInfoIndexes
        // call does not report content that was only loaded.
        mAttInfos = attInfos;
        mSavedStartIndex = contentChars;
        mSavedEndIndex = contentLines;

        // Images not yet saved are sent to the picker after the adapter has the items.
        List attachmentInfoList = NoteAttachmentUtils.extractUnsavedImages(attInfos, 0);

        mNotesMixedView.updateAdapterData(attInfos);

        // load attachments
        if (attachmentInfoList.size() > 0) {
            mSaveHelper.loadItems(true, false, allowScroll, (ImagePicker.PickedItem[]) attachmentInfoList.toArray(new ImagePicker.PickedItem[attachmentInfoList.size()]));
        }

        // Runs right away; while images are still loading it reposts itself until they finish.
        restoreEditStateRunnable.run();
    }

    /**
     * The progress dialog appears only if loading lasts longer than 300 ms, and once shown it
     * stays for at least 500 ms.
     */
    protected ImagePicker.LoadListener mProgressListener = new ImagePicker.LoadListener() {
        private SmartisanProgressDialogCompat progressDialog;
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        private long startTime;

        private Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        };

        private Runnable dismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        };

        @Override
        public void onLoadStarted() {
            mainHandler.postDelayed(showRunnable, 300L);
        }

        @Override
        public void onLoadFinished() {
            // A load that ends before 300 ms cancels the pending show, so no dialog appears.
            mainHandler.removeCallbacks(showRunnable);
            if (progressDialog == null || !progressDialog.isShowing()) {
                return;
            }
            long displayTime = System.currentTimeMillis() - startTime;
            // Keep the dialog visible for at least 500 ms.
            long dismissDelay = Math.max(0, 500L - displayTime);
            mainHandler.postDelayed(dismissRunnable, dismissDelay);
        }

        private SmartisanProgressDialogCompat createProgressDialog() {
            SmartisanProgressDialogCompat pd = new SmartisanProgressDialogCompat(mContext);
            // The user cannot dismiss the dialog by touching outside it or pressing back.
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            return pd;
        }

        private void showProgressDialog() {
            if (progressDialog == null) {
                progressDialog = createProgressDialog();
            }
            // A dialog that is already showing keeps its original start time.
            if (progressDialog.isShowing()) {
                return;
            }
            startTime = System.currentTimeMillis();
            progressDialog.show();
        }

        private void dismissProgressDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    public void saveAndRefresh() {
        // Saves even when auto-save is disabled, then writes to the database if the note changed.
        this.saveNoteIfNeeded(true);
        this.refreshNotesData();
    }

    private void onFlagChanged(Boolean e) {
    }

    private Boolean applyNotesDataCallback(NotesData oldNotesData) {
        // Always returns true as the result of the layout guard.
        restoreNotesIfChanged(oldNotesData, mNotesData);
        return true;
    }


    private void handleEditStateChange(NoteEditSnapshot e) {
        // Unlike runWithLayoutGuard, runAfterLayoutChange does not run autoSave after the layout.
        this.runAfterLayoutChange(() -> applyEditState(e));
    }

    private void refreshNotesData() {
        // Synchronized on the fragment; it writes only when the note differs from the last saved
        // copy and then takes a new copy.
        synchronized (this) {
            if (mNotesData ==  null) {
                mLastNotesData = null;
                return;
            }
            if (mNotesData.equals(mLastNotesData)) {
                return;
            }
            // With no previous copy, both flags are true; otherwise detail or style differences
            // set the detail flag, and a different folder id sets the folder flag.
            boolean detailChanged = mLastNotesData == null || !TextUtils.equals(mNotesData.getDetail(), mLastNotesData.getDetail()) ||
                    !TextUtils.equals(mNotesData.getRtfStyle(), mLastNotesData.getRtfStyle());
            boolean folderChanged = mLastNotesData == null || mLastNotesData.getFolderId() !=mNotesData.getFolderId();
            mNotesSaver.saveNotesDataToDB(mNotesData, detailChanged, folderChanged);
            mLastNotesData = new NotesData(mNotesData);
        }
    }

    @Override
    public void onNoteChanged(NotesData notes) {
        // Each note change schedules a coalesced save and pushes an undo snapshot, unless
        // mIgnoreChange is set.
        saveOnPause();
        saveCurrentCursor(false);
    }

    @Override
    public void onLimitExceeded() {
        // Closes the action menu dialog when the content limit is exceeded.
        mActionMenu.dismissDialog();
    }

    @Override
    public void onStatsChanged(int chars, int lines, int remainingChars) {

    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {

    }

    public void showFormatMenu(View anchorView) {
        // The chosen format goes through switchTextFormat with confirmation.
        if (mNotesData != null && mActionMenu != null) {
            mActionMenu.bindItem(anchorView, mNotesData.getFormatMode(),
                    new FormatModePopup.FormatChangeListener() {
                        @Override
                        public void onFormatChanged(int formatMode) {
                            switchTextFormat(true, formatMode);
                        }
                    });
        }
    }

    public boolean isFormatMenuEnabled() {
        // The base class keeps the format menu off on every text item.
        return false;
    }

    public void dismissMenus() {
        if (mActionMenu != null) {
            mActionMenu.hideKeyboard();
        }

        if (mNotesMixedView != null) {
            mNotesMixedView.dismissActionMenu();
        }
    }

    public void saveCurrentCursor(boolean whetherUpdateSelectPosition) {
        // Passing true records a snapshot even while mIgnoreChange is set.
        if (!whetherUpdateSelectPosition && this.mIgnoreChange) {
            return;
        }
        if (createNotesMixedView().inDragMode()) {
            return;
        }
        if (this.mNotesData == null) {
            return;
        }

        final ViewGroup mixedview = this.mNotesMixedView;
        if (mixedview == null) {
            return;
        }
        int position = -1;
        int top = 0;
        int caretPosition = -1;
        View view = this.mNotesMixedView.findFocus();
        // The focused editor gives the position and caret; without a focused editor, the view's
        // edit item and the end of its stored selection are used.
        if (view instanceof RichEditTextView) {
            RichEditTextView textView = (RichEditTextView) view;
            AttachmentInfo info = textView.getAttInfo();
            position = this.mNotesMixedView.getInfoPosition(info);
            caretPosition = textView.getSelectionEnd();
        } else if (view instanceof DetailNoteImageDesEdit) {
            DetailNoteImageDesEdit textView = (DetailNoteImageDesEdit) view;
            AttachmentInfo info = textView.getAttInfo();
            position = this.mNotesMixedView.getInfoPosition(info);
            caretPosition = textView.getSelectionEnd();
        } else {
            AttachmentInfo info = this.mNotesMixedView.getEditItem();
            if (info != null) {
                position = this.mNotesMixedView.getInfoPosition(info);
                int[] selection = info.getSelection();
                if (selection != null) {
                    caretPosition = selection[1];
                }
                View child = this.mNotesMixedView.getChildByAttInfo(info);
                if (child != null) {
                    top = child.getTop();
                }
            }
        }
        // When a focused child exists, its top replaces the top found above.
        View focusedChild = this.mNotesMixedView.getFocusedChild();
        if (focusedChild != null) {
            top = focusedChild.getTop();
        }
        Set<String> imgUri = collectImagePaths(this.mNotesMixedView.getAttInfos());
        // The snapshot takes the detail and style stored in the note, which autoSave last wrote,
        // together with the set of image paths.
        this.mUndoStackModel.push(new NoteEditSnapshot(this.mNotesData.getDetail(), this.mNotesData.getRtfStyle(), this.mNotesData.getFormatMode(), position, caretPosition, top, imgUri));
    }

    /**
     * Runs the runnable right away with position recording blocked until the next layout of the
     * mixed view; no save follows that layout.
     */
    public void runAfterLayoutChange(Runnable runnable) {
        this.mIgnoreChange = true;
        Log.d("UndoRedoStack", "before onLayoutChange, ignoreChange = true");
        this.mNotesMixedView
                .addOnLayoutChangeListener(
                        new View.OnLayoutChangeListener() {
                            public void onLayoutChange(
                                    View view,
                                    int left,
                                    int top,
                                    int right,
                                    int bottom,
                                    int oldLeft,
                                    int oldTop,
                                    int oldRight,
                                    int oldBottom) {
                                mNotesMixedView.removeOnLayoutChangeListener(this);
                                mIgnoreChange = false;
                                Log.d("UndoRedoStack", "after onLayoutChange ignoreChange = false");
                            }
                        });
        runnable.run();
    }

    private void writeMergedAttInfos(NotesData notesData) {
        // A null note is left alone; otherwise its detail is replaced by the merged form of its
        // parsed items.
        if (notesData != null) {
            List<AttachmentInfo> attInfos = NoteAttachmentUtils.parseNoteContent(this.mContext, notesData.getDetail(), notesData.getRtfStyle());
            List<AttachmentInfo> merged = NotesUtil.mergeAttInfo(attInfos);
            NotesDataHelper.updateNotesData(notesData, merged);
        }
    }

    @Override
    public void onEditModeChange(boolean inEditMode, boolean animation) {
        // Changes are passed on only when an outside listener is set.
        if (mOnEditModeChangeListener != null) {
            mOnEditModeChangeListener.onEditModeChange(inEditMode, animation);
        }
    }

    public boolean canClickTitleBar() {
        // Title bar clicks are refused without a note, during an image delete animation, and in
        // drag mode; the drag check needs the view to exist.
        if (mNotesData == null) {
            NotesLog.logMessage(logPrefix + "- canClickTitleBar, mNotesData == null");
            return false;
        }
        if (mIsAnimating) {
            NotesLog.logMessage(logPrefix + "- canClickTitleBar, mIsAnimating");
            return false;
        }
        if (mNotesMixedView.inDragMode()) {
            NotesLog.logMessage(logPrefix + "- canClickTitleBar, mNotesMixedView inDragMode");
            return false;
        }
        return true;
    }

    public void undo() {
        // Reports the click before undo is asked for; the resulting snapshot arrives through
        // handleEditStateChange.
        AiEventReporter.INSTANCE.reportClick("undo", "top_bar", "edit_page");
        this.mUndoStackModel.undo();
    }

    public void autoSave() {
        // Respects the auto-save switch and writes only into the note object.
        saveNoteIfNeeded(false);
    }

    public void redo() {
        AiEventReporter.INSTANCE.reportClick("redo", "top_bar", "edit_page");
        this.mUndoStackModel.redo();
    }

    public boolean handleBackPressed() {
        if (mNotesMixedView == null) {
            NotesLog.logMessage(logPrefix + "- handleBackPressed, mNotesMixedView == null");
            return false;
        }
        // Drag mode consumes the back press without doing anything else.
        if (mNotesMixedView.inDragMode()) {
            NotesLog.logMessage(logPrefix + "- handleBackPressed, mNotesMixedView inDragMode");
            return true;
        }
        // Edit mode is left with a save, and the AI menu state is refreshed with the new empty
        // state.
        if (mNotesMixedView.inEditMode()) {
            exitEditModeWithSave();
            mAiMenuViewModel.updateMenuState(mContext, isUserLoggedIn(), isNotesEmpty());
            return true;
        }
        NotesLog.logMessage(logPrefix + "- handleBackPressed, return false");
        return false;
    }

    /**
     * Edit position passed through the arguments bundle; selectionStart and selectionEnd of -1
     * mean no selection.
     */
    public static class EditState implements Parcelable {
        public boolean hasSelection;
        public int attIndex;
        public int selectionStart = -1;
        public int selectionEnd = -1;
        public int scrollOffset = 0;

        public EditState() {
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written in the same order the Parcel constructor reads them, so any new field
         * has to be added at the same spot in both.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (this.hasSelection ? 1 : 0));
            dest.writeInt(this.attIndex);
            dest.writeInt(this.selectionStart);
            dest.writeInt(this.selectionEnd);
            dest.writeInt(this.scrollOffset);
        }

        protected EditState(Parcel in) {
            // Any nonzero byte reads back as true.
            this.hasSelection = in.readByte() != 0;
            this.attIndex = in.readInt();
            this.selectionStart = in.readInt();
            this.selectionEnd = in.readInt();
            this.scrollOffset = in.readInt();
        }

        public static final Creator<EditState> CREATOR = new Creator<EditState>() {
            public EditState createFromParcel(Parcel source) {
                return new EditState(source);
            }

            public EditState[] newArray(int size) {
                return new EditState[size];
            }
        };
    }
}

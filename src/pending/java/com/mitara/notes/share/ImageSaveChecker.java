/*
 * Waits until background image saving has finished, then loads one note for web-page sharing.
 * checkImageSaved records the note ID and listener and starts a loop of Handler messages that
 * polls the save service. When saving has stopped, the note's detail, title and markdown flag are
 * read on an AsyncTask into a ShareModel. The result goes to the listener on the main thread, and
 * stopCheck halts the polling through the same message queue.
 */
package com.mitara.notes.share;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.mitara.notes.WebPageSharePresenterImpl;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.data.SaveBitmapService;
import com.mitara.notes.utils.NStringUtils;
import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;

public class ImageSaveChecker {
    /**
     * Replaced on each checkImageSaved call; when it is null, results are dropped.
     */
    public OnCheckedListener mCheckedListener;
    private static final int CHECK_IMAGE_SAVED = 8192;
    private static final int INPROGRESS = 8193;
    private static final int END_PROGRESS = 8194;
    private static final int STOP_CHECK = 8195;
    private Context mContext;
    private long mNotesId;
    /**
     * Gate for the polling loop: set by CHECK_IMAGE_SAVED, cleared by STOP_CHECK, and read before
     * each poll.
     */
    private boolean mEnableCheck = false;

    public interface OnCheckedListener {
        public void onChecked(WebPageSharePresenterImpl.ShareModel result);
    }

    public ImageSaveChecker(Context context) {
        mContext = context;
    }

    /**
     * The no-argument Handler runs on the Looper of the thread that builds this object, so every
     * state change here happens on that one thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case CHECK_IMAGE_SAVED:
                    mEnableCheck = true;
                    mHandler.sendEmptyMessage(INPROGRESS);
                    break;
                case INPROGRESS:
                    if (mEnableCheck) {
                        if (SaveBitmapService.isSaveingImages()) {
                            // Re-posts itself every 200 ms until the save service reports that no
                            // images are being saved.
                            mHandler.sendEmptyMessageDelayed(INPROGRESS, 200);
                        } else {
                            mHandler.sendEmptyMessage(END_PROGRESS);
                        }
                    }
                    break;
                case END_PROGRESS:
                    readNotesDetail(mNotesId);
                    break;
                case STOP_CHECK:
                    mEnableCheck = false;
                    // Pending polls and reads are removed, but a read already running on its
                    // AsyncTask still completes.
                    mHandler.removeMessages(INPROGRESS);
                    mHandler.removeMessages(END_PROGRESS);
                    break;
            }
        }
    };

    public void checkImageSaved(long notesId, OnCheckedListener l) {
        // Later calls overwrite the note ID and listener that the pending read will use.
        mNotesId = notesId;
        mCheckedListener = l;
        mHandler.sendEmptyMessage(CHECK_IMAGE_SAVED);
    }

    public void stopCheck() {
        mHandler.sendEmptyMessage(STOP_CHECK);
    }

    private void readNotesDetail(long notesId) {
        AsyncTask<Long, Void, WebPageSharePresenterImpl.ShareModel> readNotesDetailTask = new AsyncTask<Long, Void, WebPageSharePresenterImpl.ShareModel>() {
            @Override
            protected WebPageSharePresenterImpl.ShareModel doInBackground(Long... params) {
                WebPageSharePresenterImpl.ShareModel shareModel = new WebPageSharePresenterImpl.ShareModel();
                Cursor detailCursor = null;
                try {
                    String selcetion = String.format("( %s = %s)", "_id", params[0]);
                    detailCursor = mContext.getContentResolver().query(NotesProvider.notesFileUri,
                            new String[] {
                                    "_id",
                                    "detail",
                                    "title",
                                    "markdown",
                            }, selcetion, null, "_id DESC");
                    if (detailCursor != null && detailCursor.moveToNext()) {
                        shareModel.mIsMarkdown = detailCursor.getInt(3);
                        shareModel.mDetail = detailCursor.getString(1);
                        // The title comes from column 2, with markdown tags removed when column 3
                        // is 1; two lines below it is replaced by a title built from the share
                        // content.
                        shareModel.mTitle = shareModel.mIsMarkdown == 1 ? NStringUtils.removeMarkdownTag(detailCursor.getString(2)) : detailCursor.getString(2);
                        shareModel.mImgs = (ArrayList<String>) NotesUtil.parseImgSrcs(shareModel.mDetail);
                        String fullContent = NStringUtils.buildWebpageShareContent(shareModel.mDetail, shareModel.mIsMarkdown == 1);
                        shareModel.mTitle = NStringUtils.buildWebpageShareTitle(fullContent);
                        // When the title differs from the full content, the paired content drops
                        // the first title-length characters, so a 4-character title leaves the
                        // content from index 4 on.
                        if (fullContent.equals(shareModel.mTitle)) {
                            shareModel.mWeiChatContent = fullContent;
                        } else {
                            shareModel.mWeiChatContent = fullContent.substring(shareModel.mTitle.length(), fullContent.length());
                        }
                    } else {
                        // A missing row, like a query error, yields null, which onPostExecute
                        // ignores.
                        return null;
                    }
                } catch (Exception e) {
                    NotesDebug.error("WebPageSharePreview-query Detail error!", e);
                    return null;
                } finally {
                    if (detailCursor != null) {
                        detailCursor.close();
                    }
                }
                return shareModel;
            }

            @Override
            protected void onPostExecute(WebPageSharePresenterImpl.ShareModel result) {
                if (result != null && mCheckedListener != null) {
                    mCheckedListener.onChecked(result);
                }
            }
        };
        readNotesDetailTask.execute(notesId);
    }
}

/*
 * Tracks how much content a NotesMixedView holds and decides whether more text may be added.
 * startCount snapshots the view's attachment list on the main thread and hands it to a background
 * CountTask. That task totals the text length, the image count and a sum of getIndex values.
 * updateStats stores these totals in LimitState and tells the listener about changes. checkLimit
 * tests an incoming text length against the stored totals, but returns false while a count is
 * queued or running, because the totals may be stale then.
 */
package unnamed;

import com.mitara.notes.base.R;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.NotesMixedView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NoteContentLimiter {
    /**
     * Callbacks arrive on the main thread: stats and empty-state changes come from onPostExecute,
     * and onLimitExceeded is posted through the main-looper handler.
     */
    public interface LimitListener {
        public void onStatsChanged(int textLen, int imageCount, int icount);
        public void onEmptyStateChanged(boolean isEmpty);
        public void onLimitExceeded();
    }
    private LimitListener listener;
    private LimitState limitState;
    private Handler handler;
    /**
     * True from a startCount call until its posted runnable runs; further startCount calls in that
     * window are dropped, so a burst of calls collapses into one count.
     */
    private boolean scanPending;
    private CountTask countTask;
    public NoteContentLimiter(Context context) {
        handler = new Handler(Looper.getMainLooper());
        int lineCount = context.getResources().getInteger(R.integer.detail_note_content_max_line);
        int maxLength = lineCount * NotesUtil.getLineHeight(context);
        int maxCount = context.getResources().getInteger(R.integer.detail_note_content_max_count);

        limitState = new LimitState(maxCount, maxLength);
    }
    private static class CountTask extends AsyncTask<AttachmentInfo, Void, List<Integer>> {
        /**
         * Weak, so a pending count does not keep the limiter alive; if the limiter has been
         * collected, the result is dropped.
         */
        private WeakReference<NoteContentLimiter> ownerRef;
        CountTask(NoteContentLimiter owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        protected List<Integer> doInBackground(AttachmentInfo... attachmentInfos) {
            StringBuilder noteStr = new StringBuilder();
            int count = 0;
            int index = 0;
            // Every item adds its getIndex value, whatever its type; only RichEditItem text is
            // concatenated and only ImageItem instances are counted.
            for (AttachmentInfo info : attachmentInfos) {
                if (info instanceof RichEditItem) {
                    noteStr.append(info.getText());
                }
                if (info instanceof ImageItem) {
                    ++count;
                }
                index += info.getIndex();
            }
            String content = noteStr.toString();
            int contentLength  = NotesUtil.getStringLength(content);
            // The result order is fixed as text length, image count, index sum, and onPostExecute
            // reads positions 0, 1 and 2 to match.
            ArrayList<Integer> results = new ArrayList<>();
            results.add(contentLength);
            results.add(count);
            results.add(index);
            return results;
        }

        @Override
        protected void onPostExecute(List<Integer> integers) {
            if (null != ownerRef.get()) {
                ownerRef.get().updateStats(integers.get(0), integers.get(1), integers.get(2));
            }
        }
    }
    private void updateStats(int textLength, int imageCount, int attachmentBytes)
    {
        // Empty means no text and no images; the index sum plays no part. LimitState starts at
        // zero, so the first non-empty result fires onEmptyStateChanged(false).
        boolean prevEmpty = limitState.getTextLength() == 0 && limitState.getImageCount() == 0;
        boolean currentEmpty = textLength == 0 && imageCount == 0;
        // Both flags must be computed before update overwrites the old totals; afterwards the old
        // and new values would always compare equal.
        boolean statsChanged = limitState.getImageCount() != imageCount || limitState.getTextLength() != textLength || limitState.getAttachmentBytes() != attachmentBytes;
        limitState.update(textLength, imageCount, attachmentBytes);
        if (prevEmpty != currentEmpty) {
            if(null != listener) {
                listener.onEmptyStateChanged(currentEmpty);
            }
        }
        if (statsChanged) {
            if (null != listener) {
                listener.onStatsChanged(textLength, imageCount, attachmentBytes);
            }
        }
    }
    public void startCount(final NotesMixedView view) {
        if (!scanPending) {
            scanPending = true;
            if (null != countTask) {
                // cancel(false) does not interrupt a running doInBackground, but a cancelled
                // AsyncTask skips onPostExecute, so an older count cannot overwrite a newer one.
                countTask.cancel(false);
            }
            countTask = new CountTask(this);
            // The list is read and execute is called on the main thread inside the post. countTask
            // is still the task created above, because scanPending blocks reassignment until this
            // runnable has run.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scanPending = false;
                    List<AttachmentInfo> infos = view.getAttInfos();
                    int size = infos.size();
                    AttachmentInfo[] infoArray = infos.toArray(new AttachmentInfo[size]);
                    countTask.execute(infoArray);
                }
            });
        }
    }
    public boolean checkLimit(int newContentLength) {
        // scanPending covers the gap between queuing and execute, and RUNNING covers the
        // background work; in both cases the method answers false instead of using stale totals.
        if (scanPending || (null != countTask && countTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return false;
        }
        // Example: maxCount 5000, stored text 4990 and new 20 give 5010 > 5000, so exceed is true;
        // it is also true whenever the stored index sum alone passes maxLength.
        final boolean exceed = limitState.exceedsLimit(newContentLength);
        if (exceed && null != listener) {
           // The listener call is posted, so it runs only after checkLimit has returned its
           // result.
           handler.post(new Runnable() {
               @Override
               public void run() {
                   listener.onLimitExceeded();
               }
           });
        }
        return exceed;
    }

    public void setListener(LimitListener listener) {
        this.listener = listener;
    }

    private static class LimitState {
        private int maxCount;
        private int maxLength;
        private int attachmentBytes;
        private int imageCount;
        private int textLength;
        LimitState(int maxCount, int maxLength) {
            this.maxCount = maxCount;
            this.maxLength = maxLength;
        }

        int getAttachmentBytes() {
            return attachmentBytes;
        }

        int getImageCount() {
            return imageCount;
        }

        int getTextLength() {
            return textLength;
        }

        void update(int textLength, int imageCount, int attachmentBytes) {
            this.attachmentBytes = attachmentBytes;
            this.imageCount = imageCount;
            this.textLength = textLength;
        }

        boolean exceedsLimit(int newTextLength) {
            return attachmentBytes > maxLength || textLength + newTextLength > maxCount;
        }
    }
}

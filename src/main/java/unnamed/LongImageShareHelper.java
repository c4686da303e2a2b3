/*
 * Renders a note's detail text into an off-screen view and saves it as a share image file.
 * generateShareFile builds the view through ImageGenerator, then blocks until messageHandler
 * reports that all images are loaded or 10 seconds pass. After that it measures the view at a
 * 1080-pixel width, rejects results taller than a configured line limit, and lays the view out for
 * capture. The handler thread and the waiting caller coordinate through imagesLoaded and lock, so
 * calling generateShareFile on the handler's own looper stalls the signal until the timeout.
 */
package unnamed;

import com.mitara.notes.base.R;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.ImageGenerator;

import java.io.File;

/**
 * Help to generate share file for weibo.
 */
public class LongImageShareHelper {

    private static final String LOG_TAG = "pf8";

    private final Object lock = new Object();

    // Set when message 1 arrives; guarded by lock.
    private boolean imagesLoaded;

    /**
     * Runs on NoteUpdateHelper's looper; message 1 is the all-loaded signal and wakes the caller
     * waiting in generateShareFile, while other codes are ignored.
     */
    private Handler messageHandler = new Handler(NoteUpdateHelper.getHandler().getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // all images loaded
                case 1:
                    NotesLog.logVerbose(LOG_TAG + "- all images are loaded");
                    synchronized (lock) {
                        imagesLoaded = true;
                        lock.notify();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Context context;

    /**
     * Resources resolve through a context whose configuration sets only densityDpi to
     * DENSITY_XXHIGH, so the image is rendered at that density whatever the device's density.
     */
    public LongImageShareHelper(Context ctx) {
        Configuration other = new Configuration();
        other.densityDpi = DisplayMetrics.DENSITY_XXHIGH;
        context = ctx.createConfigurationContext(other);
    }

    /**
     * Measures the view as the child of a parent exactly 1080 px wide with unbounded height, so
     * its layout params decide; for example, MATCH_PARENT width gives 1080 and WRAP_CONTENT height
     * gives the full content height.
     */
    private void measureView(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(width, 0, view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(height, 0, view.getLayoutParams().height);
        view.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Generate a share file for weibo.
     * @param data note data.
     * @return the shared file. This will be null if note data is null or detail text is empty, or
     * the generated file exceed the max limit or fail for any reason.
     */
    public File generateShareFile(NotesData data) {
        if (null == data) {
            return null;
        }
        View previewRootView = View.inflate(context, R.layout.share_picture_preview_layout, null);
        ViewGroup container = previewRootView.findViewById(R.id.weibo_body_view);
        String detail = data.getDetail();
        if (TextUtils.isEmpty(detail)) {
            return null;
        }
        boolean isMarkdown = data.getMarkdown() == 1;
        boolean isRich = !TextUtils.isEmpty(data.getRtfStyle());
        ImageGenerator imageGenerator = new ImageGenerator(container, detail, isMarkdown, isRich, data.getRtfStyle());
        imageGenerator.setMessageHandler(messageHandler);
        imageGenerator.setContext(context);
        // Reset before initRootView so a signal left over from an earlier call cannot end this
        // wait early.
        synchronized (lock) {
            imagesLoaded = false;
        }
        imageGenerator.initRootView();
        synchronized (lock) {
            try {
                // The flag is checked under the lock so a signal that arrived before the wait is
                // not missed; on timeout or interrupt the method proceeds with whatever has
                // loaded.
                if (!imagesLoaded) {
                    lock.wait(10000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        measureView(container);
        // For example, 300 configured lines at a 60 px real line height allow 18000 px; taller
        // content shows a toast and returns null.
        int maxHeight = context.getResources().getInteger(R.integer.config_longweibo_maxline)
                * NotesUtil.getRealLineHeight(context);
        if (container.getMeasuredHeight() > maxHeight) {
            ShareToastHelper.showToast(R.string.error_title, Toast.LENGTH_SHORT);
            return null;
        }
        // The view needs a layout pass at its measured size before it can be drawn into the file.
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
        File shareFile = ImageGenerator.createSharedFile(ShareConstants.ShareTarget.SHARE, container, false);
        if (null == shareFile) {
            NotesLog.logMessage(LOG_TAG + "-GenerateShareFile, Fail to generate shared file");
        }
        return shareFile;
    }
}

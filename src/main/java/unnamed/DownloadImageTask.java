/*
 * Downloads one image for the sync by an HTTP GET that carries the account ticket, and streams it
 * into the attachment folder, reporting start, failure or success through the ProgressNotifier. A
 * non-200 answer is reported as a failure and returns before any file is opened.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets one note image from the sync server (SYNC_SERVER_URL/{uid}/f/note/image/{name}/) into the
 * attachment folder, for NoteSyncTask. A failed download leaves no partial file, so the next sync
 * asks for it again.
 */
public class DownloadImageTask extends FileBaseTask {
    private final ProgressNotifier progress;
    private final String imageName;

    public DownloadImageTask(Context context, ProgressNotifier progress, String imageName) {
        super(context);
        this.progress = progress;
        this.imageName = imageName;
        // mPath is set to the bare image name, the same value that getTaskId returns.
        this.mPath = imageName;
    }

    @Override
    protected void doWork() throws Exception {
        progress.onStart(imageName);
        File target = new File(AppStorage.attachFolderPath, imageName);
        HttpURLConnection conn = (HttpURLConnection) new URL(AccountConfig.SYNC_SERVER_URL + "/" + mInfo.getUid()
                + "/f/note/image/" + imageName + "/").openConnection();
        try {
            conn.setRequestProperty("Ticket", mInfo.getToken());
            if (conn.getResponseCode() != 200) {
                progress.onFailure(imageName);
                return;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // A failed copy removes the partial file and rethrows, so onSuccess is never
                // reported and the exception reaches doWork's caller; onFailure is not called on
                // this path.
                target.delete();
                throw e;
            }
            progress.onSuccess(imageName);
        } finally {
            // Runs on every path, including the early return and the rethrow.
            conn.disconnect();
        }
    }

    @Override
    public String getTaskId() {
        return imageName;
    }
}

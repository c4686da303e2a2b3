/*
 * Uploads one image file from the attachment folder with an HTTP PUT and reports start, success or
 * failure to the ProgressNotifier under the image name. The URL joins the sync server address, the
 * uid from mInfo and the name, and the token goes in a Ticket header.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts one note image from the attachment folder to the sync server
 * (SYNC_SERVER_URL/{uid}/f/note/image/{name}/), for NoteSyncTask.
 */
public class UploadImageTask extends FileBaseTask {
    private final ProgressNotifier progress;
    private final String imageName;

    public UploadImageTask(Context context, ProgressNotifier progress, String imageName) {
        super(context);
        this.progress = progress;
        this.imageName = imageName;
        // The image name is also stored in the inherited mPath field.
        this.mPath = imageName;
    }

    @Override
    protected void doWork() throws Exception {
        progress.onStart(imageName);
        File file = new File(AppStorage.attachFolderPath, imageName);
        // A missing file or a directory is reported as failure before any connection is opened.
        if (!file.isFile()) {
            progress.onFailure(imageName);
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(AccountConfig.SYNC_SERVER_URL + "/" + mInfo.getUid()
                + "/f/note/image/" + imageName + "/").openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Ticket", mInfo.getToken());
            // The file is streamed in 8 KB chunks. Both streams are closed here, before
            // getResponseCode, which ends the request body.
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            int code = conn.getResponseCode();
            // Only 2xx codes count as success: 204 succeeds and 304 fails.
            if (code >= 200 && code < 300) {
                progress.onSuccess(imageName);
            } else {
                progress.onFailure(imageName);
            }
        } finally {
            conn.disconnect();
        }
    }

    @Override
    public String getTaskId() {
        return imageName;
    }
}

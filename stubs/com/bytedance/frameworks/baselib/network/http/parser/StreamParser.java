// Stand-in for the network SDK's stream helpers (StreamParser): writing a download stream into a file, and closing a stream quietly.
package com.bytedance.frameworks.baselib.network.http.parser;

import com.bytedance.frameworks.baselib.network.http.RequestHandler;
import com.bytedance.frameworks.baselib.network.http.util.IDownloadPublisher;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamParser {

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the stream to dir/fileName through dir/tmpName (fileName + ".tmp" when none), and
     * renames it when complete. False, with the request aborted, when the task is cancelled or more
     * than maxLength bytes (when positive) arrive. key names the download to the publisher.
     */
    public static boolean stream2File(InputStream in, long length, RequestHandler handler, int maxLength, String dir,
                                      String fileName, String tmpName, IDownloadPublisher<String> publisher, String key,
                                      TaskInfo taskInfo) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        File tmp = new File(folder, tmpName != null && !tmpName.isEmpty() ? tmpName : fileName + ".tmp");
        long received = 0;
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                received += read;
                if ((taskInfo != null && taskInfo.isCanceled()) || (maxLength > 0 && received > maxLength)) {
                    handler.abort();
                    tmp.delete();
                    return false;
                }
                out.write(buffer, 0, read);
                if (publisher != null) {
                    publisher.publishProgress(key, received, length);
                }
            }
        }
        File target = new File(folder, fileName);
        return (!target.exists() || target.delete()) && tmp.renameTo(target);
    }
}

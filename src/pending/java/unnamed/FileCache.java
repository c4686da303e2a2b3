/*
 * Stores JSON objects as files named key plus .bin in the cache directory and prunes files whose
 * names carry an old timestamp. readJson and writeJson both use the platform default charset, and
 * all three operations do nothing when PathProvider returns no directory.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.json.JSONObject;

public class FileCache {
    private String toFileName(String key) {
        return key + ".bin";
    }
    // File names carry an encoded timestamp; the upper bits hold the milliseconds.
    private static long decodeTimestamp(long encoded) {
        return encoded < 0L ? 0L : encoded >> 16;
    }
    public static FileCache getInstance() {
        return Holder.INSTANCE;
    }
    /**
     * The name must end in .bin and have a numeric second underscore-separated part; for
     * a_65536.bin that part decodes to 1 ms, far older than the 604800000 ms (seven days) limit,
     * so it is expired. Any parse failure also counts as expired, so such files get deleted.
     */
    private boolean isExpired(File file) {
        try {
            String name = file.getName();
            int pos = name.lastIndexOf(".bin");
            if (pos == -1) {
                return true;
            }
            String body = name.substring(0, pos);
            String[] parts = body.split("_");
            if (parts.length < 2) {
                return true;
            }
            String lruPart = parts[1];
            long lru = decodeTimestamp(Long.parseLong(lruPart));
            long now = System.currentTimeMillis();
            if (now - lru >= 604800000L) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            return true;
        }
    }
    void deleteExpired() {
        File dir = PathProvider.getCacheDir();
        if (dir == null) {
            return;
        }

        // The filter deletes as it visits and always returns false, so listFiles serves only to
        // walk the directory.
        dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (isExpired(file)) {
                    FileUtils.delete(file);
                }

                return false;
            }
        });
    }
    JSONObject readJson(String key) {
        File dir = PathProvider.getCacheDir();
        if (dir == null) {
            return null;
        }
        File file = new File(dir, this.toFileName(key));
        byte[] data = FileUtils.readBytes(file);
        if (data != null) {
            // Missing data and malformed JSON both return null.
            try {
                JSONObject obj = new JSONObject(new String(data));
                return obj;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
    void writeJson(String key, JSONObject body) {
        File dir = PathProvider.getCacheDir();
        if (dir != null && body != null) {
            File file = new File(dir, this.toFileName(key));
            FileChannel channel = null;
            try {
                // FileOutputStream without append truncates, so each write replaces the earlier
                // contents for that key.
                channel = (new FileOutputStream(file)).getChannel();
                channel.write(ByteBuffer.wrap(body.toString().getBytes()));
            } catch (Throwable e) {
                ApmLogger2.logError("APM", "header couldn't write file" + e.getMessage());
            } finally {
                IoUtils.close(channel);
            }

        }
    }
    private static class Holder {
        private static final FileCache INSTANCE = new FileCache();
    }
}

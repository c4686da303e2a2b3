package unnamed;

import java.io.File;

import org.json.JSONObject;

/**
 * Sends the ANR traces a test tool left in a directory as ANR reports, then removes each file sent.
 */
public final class AnrFileCollector {
    public static void collect(String dir, FileContentReader reader) {
        String[] names = new File(dir).list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            String content = reader.get(dir, name);
            if (content == null) {
                continue;
            }
            File file = new File(dir, name);
            JSONObject json = new JSONObject();
            JsonUtils.putIfNotNull(json, "data", content);
            JsonUtils.putIfNotNull(json, "anr_file", name);
            CrashUploader.getInstance().uploadAnr(json, file.lastModified(), false, null);
            file.delete();
        }
    }
}

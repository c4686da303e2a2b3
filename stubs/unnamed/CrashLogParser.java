// Stand-in for the crash SDK's native crash log parser (it reads the dumps its .so writes for a
// native crash). Without the native side no dump is ever written, so a parser finds no header and
// no data, and a report built from it is empty.
package unnamed;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

public class CrashLogParser {
    private static final int DETAIL_LIMIT = 512 * 1024;
    private String sourcePath;
    private File targetDir;

    public CrashLogParser(Context context) {
    }

    /** The longest crash detail a report keeps. */
    public static int getDetailLimit() {
        return DETAIL_LIMIT;
    }

    /** Whether the device is rooted: a su binary on the usual paths. */
    public static boolean isRoot() {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public void setSourcePath(String path) {
        sourcePath = path;
    }

    public void setTargetDir(File dir) {
        targetDir = dir;
    }

    public void dumpDebug() {
    }

    public boolean hasHeader() {
        return false;
    }

    public boolean hasData() {
        return false;
    }

    public JSONObject parseJson() {
        return new JSONObject();
    }

    public JSONObject buildCrashJson() {
        return new JSONObject();
    }

    /** Size of the core dump, as the upload check reads it: none. */
    public String computeHash() {
        return "0";
    }

    public void save(JSONObject crashJson) {
    }

    public boolean cleanup() {
        return true;
    }
}

// Stand-in for the vendor OS's android.app.SmtOpsManager (the "smtops" system service: per-app
// permission modes, not in android-all). Modes live in memory; an op nobody set is MODE_ALLOWED.
// String op names map to the codes SmtOpsManagerSmtImpl declares (OPSTR_X -> OP_X).
package android.app;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmtOpsManager {
    public interface OnOpChangedListener {
        void onOpChanged(String op, String packageName);
    }

    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        try {
            for (Field f : SmtOpsManagerSmtImpl.class.getFields()) {
                if (f.getName().startsWith("OPSTR_")) {
                    Field code = SmtOpsManagerSmtImpl.class.getField("OP_" + f.getName().substring(6));
                    CODES.put((String) f.get(null), code.getInt(null));
                }
            }
        } catch (ReflectiveOperationException e) {
            // a name without a code stays unmapped
        }
    }

    private final Map<String, Integer> mModes = new HashMap<>();
    private final List<Object[]> mWatchers = new ArrayList<>();
    private boolean mEnabled = true;

    public static boolean isOpVisibleToUser(int op) {
        return op >= 0 && op < SmtOpsManagerSmtImpl._NUM_OP;
    }

    private static int code(String op) {
        Integer code = CODES.get(op);
        return code == null ? SmtOpsManagerSmtImpl.OP_NONE : code;
    }

    public synchronized boolean setEnabled(boolean enabled) {
        mEnabled = enabled;
        return true;
    }

    public synchronized boolean getEnabled() {
        return mEnabled;
    }

    public int getOpDefaultMode(int op, int uid, String packageName) {
        return SmtOpsManagerSmtImpl.MODE_ALLOWED;
    }

    public synchronized void setMode(int code, int uid, String packageName, int mode) {
        mModes.put(code + "/" + uid + "/" + packageName, mode);
        for (Object[] w : mWatchers) {
            if (((Integer) w[0] == code) && (w[1] == null || w[1].equals(packageName))) {
                ((OnOpChangedListener) w[2]).onOpChanged(String.valueOf(code), packageName);
            }
        }
    }

    public synchronized int checkOp(int op, int uid, String packageName) {
        if (!mEnabled) {
            return SmtOpsManagerSmtImpl.MODE_ALLOWED;
        }
        Integer mode = mModes.get(op + "/" + uid + "/" + packageName);
        return mode == null ? getOpDefaultMode(op, uid, packageName) : mode;
    }

    public int checkOp(String op, int uid, String packageName) {
        return checkOp(code(op), uid, packageName);
    }

    public int checkOpNoThrow(int op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    public int checkOpNoThrow(String op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    public int noteOp(int op) {
        return noteOp(op, android.os.Process.myUid(), null);
    }

    public int noteOp(int op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    public int noteOp(String op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    public int noteOp(int op, int uid, int proxyUid, String proxyPackageName) {
        return checkOp(op, proxyUid, proxyPackageName);
    }

    public int noteOpNoThrow(int op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    public int noteOpNoThrow(String op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    public int startOp(int op) {
        return noteOp(op);
    }

    public int startOp(int op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    public int startOp(String op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    public int startOpNoThrow(int op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    public int startOpNoThrow(String op, int uid, String packageName) {
        return checkOp(op, uid, packageName);
    }

    /**
     * Empty here because startOp only checks the mode and keeps no record of a running op. The
     * system's ops service, by contrast, tracks an op from startOp until finishOp.
     */
    public void finishOp(int op) {
    }

    public void finishOp(int op, int uid, String packageName) {
    }

    public void finishOp(String op, int uid, String packageName) {
    }

    public void checkPackage(int uid, String packageName) {
    }

    public synchronized void startWatchingMode(int op, String packageName, OnOpChangedListener callback) {
        mWatchers.add(new Object[] {op, packageName, callback});
    }

    public void startWatchingMode(String op, String packageName, OnOpChangedListener callback) {
        startWatchingMode(code(op), packageName, callback);
    }

    public synchronized void stopWatchingMode(OnOpChangedListener callback) {
        mWatchers.removeIf(w -> w[2] == callback);
    }
}

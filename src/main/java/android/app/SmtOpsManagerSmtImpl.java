/*
 * Forwards app-op style checks and updates to the system service registered under the name
 * "smtops", cast to SmtOpsManager. Each instance method takes a Context and looks the service up
 * again on every call instead of caching it. It passes its other arguments through unchanged and
 * returns whatever the service returns. Operations are named either by an int code (OP_*) or by a
 * string (OPSTR_*), and the MODE_* values name modes such as the mode argument of setMode. The
 * static get_ methods expose several of these constants as method calls.
 */
package android.app;

import android.content.Context;

public class SmtOpsManagerSmtImpl {
    /**
     * Mode values 0 to 3 are defined here, and MODE_INVALID is -1, below that range.
     */
    public static final int MODE_ALLOWED = 0;
    public static final int MODE_ASK = 2;
    public static final int MODE_COUNT = 5;
    public static final int MODE_DURING_USE = 3;
    public static final int MODE_IGNORED = 1;
    public static final int MODE_INVALID = -1;
    /**
     * Each OPSTR_ string has an OP_ int constant of like name below, and many methods come as one
     * overload taking the string and one taking the int.
     */
    public static final String OPSTR_BLUETOOTH_CHANGE = "android:bluetooth_change";
    public static final String OPSTR_BOOT_COMPLETED = "android:boot_completed";
    public static final String OPSTR_CALL_PHONE = "android:call_phone";
    public static final String OPSTR_CAMERA = "android:camera";
    public static final String OPSTR_DATA_CONNECT_CHANGE = "android:data_connect_change";
    public static final String OPSTR_KILL_BG_PROC = "android:kill_bg_proc";
    public static final String OPSTR_LOCATION = "android:location";
    public static final String OPSTR_NET_MOBILE = "android:net_mobile";
    public static final String OPSTR_NET_WIFI = "android:net_wifi";
    public static final String OPSTR_NFC_CHANGE = "android:nfc_change";
    public static final String OPSTR_NOTIFY_LED = "android:op_notify_led";
    public static final String OPSTR_NOTIFY_SCREEN_ON = "android:op_notify_screen_on";
    public static final String OPSTR_NOTIFY_TOP = "android:op_notify_top";
    public static final String OPSTR_PRROJECT_MEDIA = "android:project_media";
    public static final String OPSTR_READ_CALL_LOG = "android:read_call_log";
    public static final String OPSTR_READ_CONTACTS = "android:read_contacts";
    public static final String OPSTR_READ_MMS = "android:read_mms";
    public static final String OPSTR_READ_SMS = "android:read_sms";
    public static final String OPSTR_RECORD_AUDIO = "android:record_audio";
    public static final String OPSTR_SEND_MMS = "android:send_mms";
    public static final String OPSTR_SEND_SMS = "android:send_sms";
    public static final String OPSTR_SHOW_ON_KEYGUARD = "android:show_on_keyguard";
    public static final String OPSTR_SYSTEM_ALERT_WINDOW = "android:system_alert_window";
    public static final String OPSTR_THIRD_PARTY_BOOTABLE = "android:third_party_bootable";
    public static final String OPSTR_WIFI_CHANGE = "android:wifi_change";
    public static final String OPSTR_WRITE_BOOKMARK = "android:write_bookmark";
    public static final String OPSTR_WRITE_CALL_LOG = "android:write_call_log";
    public static final String OPSTR_WRITE_CONTACTS = "android:write_contacts";
    public static final String OPSTR_WRITE_MMS = "android:write_mms";
    public static final String OPSTR_WRITE_SMS = "android:write_sms";
    /**
     * OP_ codes cover 0 to 29 with no gaps or repeats, so _NUM_OP of 30 is both their count and
     * one past the highest code; OP_NONE is -1, below the range.
     */
    public static final int OP_BLUETOOTH_CHANGE = 13;
    public static final int OP_BOOT_COMPLETED = 21;
    public static final int OP_CALL_PHONE = 0;
    public static final int OP_CAMERA = 19;
    public static final int OP_DATA_CONNECT_CHANGE = 11;
    public static final int OP_KILL_BG_PROC = 23;
    public static final int OP_LOCATION = 15;
    public static final int OP_NET_MOBILE = 16;
    public static final int OP_NET_WIFI = 17;
    public static final int OP_NFC_CHANGE = 14;
    public static final int OP_NONE = -1;
    public static final int OP_NOTIFY_LED = 27;
    public static final int OP_NOTIFY_SCREEN_ON = 25;
    public static final int OP_NOTIFY_TOP = 26;
    public static final int OP_PROJECT_MEDIA = 20;
    public static final int OP_READ_CALL_LOG = 3;
    public static final int OP_READ_CONTACTS = 1;
    public static final int OP_READ_MMS = 9;
    public static final int OP_READ_SMS = 6;
    public static final int OP_RECORD_AUDIO = 18;
    public static final int OP_SEND_MMS = 8;
    public static final int OP_SEND_SMS = 5;
    public static final int OP_SHOW_ON_KEYGUARD = 29;
    public static final int OP_SYSTEM_ALERT_WINDOW = 22;
    public static final int OP_THIRD_PARTY_BOOTABLE = 28;
    public static final int OP_WIFI_CHANGE = 12;
    public static final int OP_WRITE_BOOKMARK = 24;
    public static final int OP_WRITE_CALL_LOG = 4;
    public static final int OP_WRITE_CONTACTS = 2;
    public static final int OP_WRITE_MMS = 10;
    public static final int OP_WRITE_SMS = 7;
    static final String TAG = "SmtOpsManagerSmtImpl";
    public static final int _NUM_OP = 30;

    /**
     * If Context.getSystemService finds no service under "smtops" it returns null, and the call
     * here then fails with a NullPointerException; every Context-taking method below does the same
     * lookup and can fail the same way.
     */
    public boolean setEnabled(Context context, boolean enabled) {
         return ((SmtOpsManager)context.getSystemService("smtops")).setEnabled(enabled);
    }

    public boolean getEnabled(Context context) {
         return ((SmtOpsManager)context.getSystemService("smtops")).getEnabled();
    }

    /**
     * The only delegating method with no Context: it calls a static method on SmtOpsManager, so no
     * service lookup happens.
     */
    public boolean isOpVisibleToUser(int opcode) {
         return SmtOpsManager.isOpVisibleToUser(opcode);
    }

    /**
     * op is an int code such as OP_CAMERA (19); uid and packageName pass through unchanged.
     */
    public int getOpDefaultMode(Context context, int op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).getOpDefaultMode(op, uid, packageName);
    }

    /**
     * String form: op is an OPSTR_ value such as OPSTR_CAMERA, the counterpart of the int overload
     * below.
     */
    public int checkOp(Context context, String op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).checkOp(op, uid, packageName);
    }

     public int checkOp(Context context, int op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).checkOp(op, uid, packageName);
    }

     /**
      * mode is forwarded without a range check, so a value outside the MODE_ constants reaches the
      * service exactly as given.
      */
     public void setMode(Context context, int code, int uid, String packageName, int mode) {
         ((SmtOpsManager)context.getSystemService("smtops")).setMode(code, uid, packageName, mode);
    }

    /**
     * Takes the op as a string; stopWatchingMode below takes only the callback, with no op or
     * package.
     */
    public void startWatchingMode(Context context, String op, String packageName,
           SmtOpsManager.OnOpChangedListener callback) {
         ((SmtOpsManager)context.getSystemService("smtops")).startWatchingMode(op, packageName, callback);
    }


    public void startWatchingMode(Context context, int op, String packageName,
            SmtOpsManager.OnOpChangedListener callback) {
         ((SmtOpsManager)context.getSystemService("smtops")).startWatchingMode(op, packageName, callback);
    }

    public void stopWatchingMode(Context context,SmtOpsManager.OnOpChangedListener callback) {
         ((SmtOpsManager)context.getSystemService("smtops")).stopWatchingMode(callback);
    }

    /**
     * Calls the service's checkOpNoThrow rather than checkOp, and this wrapper adds no error
     * handling of its own, so any difference from checkOp comes only from the service.
     */
    public int checkOpNoThrow(Context context, String op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).checkOpNoThrow(op, uid,packageName);
    }

    public int checkOpNoThrow(Context context, int op,  int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).checkOpNoThrow(op, uid,packageName);
    }

    public int noteOp(Context context, String op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).noteOp(op, uid, packageName);
    }

    /**
     * Shortest form: only the op code is passed, and uid and package are left to the service.
     */
    public int noteOp(Context context, int op) {
         return ((SmtOpsManager)context.getSystemService("smtops")).noteOp(op);
    }

    public int noteOp(Context context, int op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).noteOp(op, uid, packageName);
    }

    /**
     * Proxy form: uid, proxyUid and proxyPackageName are forwarded, with no package name for the
     * uid itself.
     */
    public int noteOp(Context context, int op, int uid, int proxyUid, String proxyPackageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).noteOp(op, uid, proxyUid, proxyPackageName);
    }

    public int noteOpNoThrow(Context context, String op, int uid,String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).noteOpNoThrow(op, uid, packageName);
    }

    public int noteOpNoThrow(Context context, int op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).noteOpNoThrow(op, uid, packageName);
    }

    /**
     * finishOp below has the same three shapes: int code only, int with uid and package, and
     * string with uid and package.
     */
    public int startOp(Context context, int op) {
         return ((SmtOpsManager)context.getSystemService("smtops")).startOp(op);
    }

    public int startOp(Context context, String op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).startOp(op, uid, packageName);
    }

    public int startOp(Context context, int op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).startOp(op, uid, packageName);

    }

    public int startOpNoThrow(Context context, int op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).startOpNoThrow(op, uid, packageName);
    }

    public int startOpNoThrow(Context context, String op, int uid, String packageName) {
         return ((SmtOpsManager)context.getSystemService("smtops")).startOpNoThrow(op, uid, packageName);
    }

    public void finishOp(Context context, int op, int uid, String packageName) {
         ((SmtOpsManager)context.getSystemService("smtops")).finishOp(op, uid, packageName);
    }

    public void finishOp(Context context, int op) {
         ((SmtOpsManager)context.getSystemService("smtops")).finishOp(op);
    }

    public void finishOp(Context context, String op, int uid,  String packageName) {
         ((SmtOpsManager)context.getSystemService("smtops")).finishOp(op, uid, packageName);
    }

    /**
     * Returns nothing, so the outcome of the check shows only through what the service's
     * checkPackage itself does.
     */
    public void checkPackage(Context context, int uid, String packageName) {
         ((SmtOpsManager)context.getSystemService("smtops")).checkPackage(uid, packageName);
    }


    /**
     * These first getters return literals, not the constants: 0, -1, 23, 1 and 3 match
     * MODE_ALLOWED, MODE_INVALID, OP_KILL_BG_PROC, MODE_IGNORED and MODE_DURING_USE, and must be
     * changed together with them.
     */
    public static final int get_MODE_ALLOWED() {
        return  0;
    }

    public static final int get_MODE_INVALID() {
        return  -1;
    }

    public static final int get_OP_KILL_BG_PROC() {
        return  23;
    }
    public static final int get_MODE_IGNORED() {
        return  1;
    }

    public static final int get_MODE_DURING_USE() {
        return  3;
    }


    /**
     * From here on the getters return the constants themselves, so they follow any change to those
     * values.
     */
    public static final int get_OP_NET_MOBILE() {
        return OP_NET_MOBILE;
    }

    public static final int get_OP_NET_WIFI() {
        return OP_NET_WIFI;
    }

    public static final int get_OP_NOTIFY_SCREEN_ON() {
        return OP_NOTIFY_SCREEN_ON;
    }

    public static final int get_OP_NOTIFY_TOP() {
        return OP_NOTIFY_TOP;
    }

    public static final int get_OP_WRITE_BOOKMARK() {
        return OP_WRITE_BOOKMARK;
    }


}

/*
 * Gathers package, process and component names and helper methods for placing apps on an external
 * desktop display or on the default display. enabled() returns a constant false, and several
 * checks test it first, so alwaysOnExtDisplay, isValidExtDisplayId, isPcDynamicStack,
 * isPcCastModeInServer and needEnhanceOomAdjOnExtDisplay all return false. alwaysOnDefaultDisplay
 * returns true for every package. skipKillPackage and processOnDefaultDisplay read the two name
 * sets directly and give real answers. The volume helpers act on the music stream through
 * AudioManager, while the display lookups return null or -1.
 */
package android.app;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Display;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmtPCUtilsCompat {
	    private static final boolean ENABLED = false;
	    private static final String TAG = "SmtPCUtils#";
	    private static final boolean LOG_ENABLED = false;

	    public static final String ORIGINAL_LAUNCHER_ACTIVITY = "com.android.launcher3.Launcher";
	    public static final String SMARTISAN_LAUNCHER_ACTIVITY = "com.mitara.launcher.Launcher";

	    public static final String PKG_ORIGINAL_LAUNCHER = "com.android.launcher3";
	    public static final String PKG_DESKTOP_SYSTEMUI = "com.android.desktop.systemui";
	    public static final String PKG_TELECOM_SERVER = "com.android.server.telecom";
	    public static final String PKG_IN_CALL_UI = "com.android.incallui";

	    public static final String PKG_SARA = "com.mitara.sara";
	    public static final String PKG_DESKTOP_LAUNCHER = "com.mitara.desktop";
	    public static final String PROCESS_DESKTOP_SYSTEMUI = "com.android.desktop.systemui";
	    public static final String PROCESS_LAUNCHPAD = "com.mitara.launchpad";
	    public static final String PKG_PHONE_SYSTEMUI = "com.android.systemui";
	    public static final String PKG_PHONE_LAUNCHER = "com.mitara.launcher";
	    public static final String PKG_POWER_SAVING_LAUNCHER = "com.mitara.powersaving.launcher";

	    public static final String PKG_DESKTOP_SETUPWIZARD = "com.draberen.table.setupwizard";
	    public static final String PKG_BROWSER = "com.android.browser";
	    public static final String PKG_CAMERA_2="com.android.camera2";
	    /**
	     * A class name starting with a dot is appended to the package, so this resolves to
	     * PKG_DESKTOP_SETUPWIZARD plus ".WelcomeActivity"; LAUNCHER_COMPONENT is built the same
	     * way with ".Desktop".
	     */
	    public static final ComponentName SETUPWIZARD_COMPONENT =
	            ComponentName.unflattenFromString(PKG_DESKTOP_SETUPWIZARD + "/.WelcomeActivity");
	    public static final ComponentName LAUNCHER_COMPONENT =
	            ComponentName.unflattenFromString(PKG_DESKTOP_LAUNCHER + "/.Desktop");
	    /**
	     * Built with the full class name, so isDesktopTouchPad matches only this exact package and
	     * class pair.
	     */
	    public static final ComponentName DESKTOP_TOUCH_PAD_COMPONENT =
	            new ComponentName(PKG_DESKTOP_SYSTEMUI,
	                    PKG_DESKTOP_SYSTEMUI + ".mk.SmtVirtualMouseActivity");

	    public static final String PKG_EYE_TRACK = "com.invensun.seven.trackserver";

	    public static final String META_DATA_OF_REVONE_ENTRY = "revone_entry";
	    public static final String META_DATA_OF_REVONE_ENTRY_EXTRA = "revone_entry_extra";

	    public static final String PKG_SIDE_BAR = "com.mitara.sidebar";

	    public static final String REVONE_ACTION_OPERATING_MODE_CHANGED = "revone.action.OPERATING_MODE_CHANGED";
	    public static final String REVONE_EXTRA_OPERATING_MODE = "revone.extra.OPERATING_MODE";

	    public static final int OPERATING_MODE_UNKNOWN = -1;
	    public static final int OPERATING_MODE_MOUSE = 0;
	    public static final int OPERATING_MODE_TOUCH = 1;
	    /**
	     * Same value as OPERATING_MODE_MOUSE.
	     */
	    public static final int DEFAULT_OPERATING_MODE = 0;

	    public static final String SMART_SIDE_BAR_PACKAGE_FILEMANAGER = "com.mitara.filemanager";
	    public static final String SMART_SIDE_BAR_FILEMANAGER = "com.draberen.filemanager.tablet.SidebarActivity";
	    public static final String SMART_SIDE_BAR_PACKAGE_CLIPBOARD = "com.mitara.sidebar";
	    public static final String SMART_SIDE_BAR_CLIPBOARD = "com.mitara.sidebar.revone.ClipBordActivity";
	    public static final String SMART_SIDE_BAR_PACKAGE_GALLERY = "com.android.gallery3d";
	    public static final String SMART_SIDE_BAR_GALLERY = "com.android.gallery3d.app.SideBarGallery";

	    public static final int PC_MODE_NONE = 0;

	    /**
	     * isPcDynamicStack counts any stack id at or above this as dynamic, e.g. 9999 and 10000
	     * but not 9998, and only while enabled() is true.
	     */
	    public static final int FIRST_PC_DYNAMIC_STACK_ID = 9999;

	    /**
	     * Written by setPcCastModeInServer and read only through isPcCastModeInServer, which also
	     * requires enabled(), so while that is false the stored value never shows.
	     */
	    private static boolean PC_MODE = false;

	    /**
	     * All five window modes share -1, the same value smtGetAppWindowMode returns.
	     */
	    public static final int WINDOW_MODE_UNKNOWN = -1;
	    public static final int WINDOW_MODE_LANDSCAPE = -1;
	    public static final int WINDOW_MODE_PORTRAIT = -1;
	    public static final int WINDOW_MODE_FULLSCREEN = -1;
	    public static final int WINDOW_MODE_MAXIMIZED = -1;

	    public static final int APPLICATION_CENTER = -1;

	    public static final int RESIZABLE_INNER_WIDTH = 8;

	    public static final ComponentName[] FIXED_POS_APPS  = new ComponentName[]{
	            ComponentName.unflattenFromString("com.mitara.sara/com.mitara.sara.bubble.revone.GlobalSearchActivity"),
	    };
	    /**
	     * Static fields initialise in textual order, so LAUNCHER_COMPONENT above is already set
	     * when this array is built.
	     */
	    public static final ComponentName[] FIXED_FULLSCREEN_APPS  = new ComponentName[]{
	            LAUNCHER_COMPONENT,
	            ComponentName.unflattenFromString("mitara/mitara.app.ResolverActivity"),
	            ComponentName.unflattenFromString("mitara/mitara.app.ChooserActivity"),
	    };

	    /**
	     * Seven package names. alwaysOnDefaultDisplay reads them only once enabled() is true, but
	     * skipKillPackage reads them unconditionally.
	     */
	    private static final Set<String> AppOnDefaultDisplayList;
	    static {
	        AppOnDefaultDisplayList = new HashSet<>(7);
	        AppOnDefaultDisplayList.add("com.mitara.handinhand");
	        AppOnDefaultDisplayList.add("com.mitara.compass");
	        AppOnDefaultDisplayList.add("com.draberen.drivekit");
	        AppOnDefaultDisplayList.add(PKG_TELECOM_SERVER);
	        AppOnDefaultDisplayList.add(PKG_IN_CALL_UI);
	        AppOnDefaultDisplayList.add(PKG_PHONE_SYSTEMUI);
	        AppOnDefaultDisplayList.add(PKG_POWER_SAVING_LAUNCHER);
	    }

	    /**
	     * Nine names, mixing package and process names; processOnDefaultDisplay looks up its
	     * packageName argument here.
	     */
	    private static final Set<String> ProcessOnDefaultDisplayList;
	    static {
	        ProcessOnDefaultDisplayList = new HashSet<>(9);
	        ProcessOnDefaultDisplayList.add(PKG_SIDE_BAR);
	        ProcessOnDefaultDisplayList.add("android");
	        ProcessOnDefaultDisplayList.add("com.android.bluetooth");
	        ProcessOnDefaultDisplayList.add("com.android.phone");
	        ProcessOnDefaultDisplayList.add("com.mitara.ideapills");
	        ProcessOnDefaultDisplayList.add("android.process.acore");
	        ProcessOnDefaultDisplayList.add("android.process.media");
	        ProcessOnDefaultDisplayList.add("android.android.nfc");
	        ProcessOnDefaultDisplayList.add(PKG_PHONE_LAUNCHER);
	    }

	    /**
	     * Returns true only when enabled() holds and one of five matches succeeds: desktop system
	     * UI, desktop launcher, setup wizard, the launchpad process of the phone launcher, or the
	     * eye-track package.
	     */
	    public static boolean alwaysOnExtDisplay(String packageName, String processName) {
	        if (!enabled()) {
	            return false;
	        }
	        if (PKG_DESKTOP_SYSTEMUI.equals(packageName)) {
	            return true;
	        }
	        if (PKG_DESKTOP_LAUNCHER.equals(packageName)) {
	            return true;
	        }
	        if (PKG_DESKTOP_SETUPWIZARD.equals(packageName)) {
	            return true;
	        }
	        if (isDesktopLaunchPad(packageName, processName)) {
	            return true;
	        }
	        if (PKG_EYE_TRACK.equals(packageName)) {
	            return true;
	        }
	        return false;
	    }

	    /**
	     * Both names must match: package com.mitara.launcher in process com.mitara.launchpad gives
	     * true, but the same package in process com.mitara.launcher gives false. Calling equals on
	     * the constants makes null arguments give false.
	     */
	    public static boolean isDesktopLaunchPad(String packageName, String processName) {
	        return PKG_PHONE_LAUNCHER.equals(packageName) &&
	                PROCESS_LAUNCHPAD.equals(processName);
	    }

	    public static boolean isDesktopTouchPad(ComponentName componentName) {
	        if (DESKTOP_TOUCH_PAD_COMPONENT.equals(componentName)) {
	            return true;
	        }
	        return false;
	    }
	    
	    // PC mode support is compiled out; every check depending on this is off.
	    public static final boolean enabled() {
	        return false;
	    }

	    public static boolean isPcCastMode() {
	        return false;
	    }

	    public static final boolean isPcCastModeInServer(){
	        return enabled() && PC_MODE;
	    }

	    public static void setPcCastModeInServer(boolean pcCastModeInServer){
	        PC_MODE = pcCastModeInServer;
	    }

	    public static boolean isPcDynamicStack(int stack) {
	        return enabled() && stack >= FIRST_PC_DYNAMIC_STACK_ID;
	    }


	    /**
	     * getExtDisplay(Context) returns null here, so this yields -1, the same value the
	     * no-argument overload returns.
	     */
	    public static int getExtDisplayId(Context context) {
	        Display extDisplay = getExtDisplay(context);
	        return extDisplay != null ? extDisplay.getDisplayId() : -1;
	    }

	    public static int getExtDisplayId() {
	        return -1;
	    }

	    public static final boolean isValidExtDisplayId(Context context) {
	        return false;
	    }

	    /**
	     * Once enabled, this rejects -1, the no-display value from getExtDisplayId, and 0, the id
	     * of the default display.
	     */
	    public static final boolean isValidExtDisplayId(int displayId) {
	        return enabled() && displayId != -1 && displayId != 0;
	    }

	    /**
	     * The fallback is true, not false: with PC mode off, every package is treated as belonging
	     * on the default display.
	     */
	    public static boolean alwaysOnDefaultDisplay(String packageName) {
	        if (!enabled()) {
	            return true;
	        }
	        return AppOnDefaultDisplayList.contains(packageName);
	    }

	    /**
	     * Order decides. A DIAL action wins before the caller is checked, then the power-saving
	     * launcher is let through, then camera2 only when isTntDisplay() holds, and finally
	     * alwaysOnDefaultDisplay decides. With enabled() false that last step returns true, so
	     * every caller except PKG_POWER_SAVING_LAUNCHER is disallowed. callingPackage must be
	     * non-null unless the action is DIAL, since equals is called on it.
	     */
	    public static boolean disallowRunOnExtendDisplay(String callingPackage, String action) {
	        if ("android.intent.action.DIAL".equals(action)) {
	            return true;
	        }
	        if (callingPackage.equals(PKG_POWER_SAVING_LAUNCHER)) {
	            return false;
	        }
	        if (callingPackage.equals(PKG_CAMERA_2) && isTntDisplay()) {
	            return false;
	        }
	        return alwaysOnDefaultDisplay(callingPackage);
	    }

	    /**
	     * getExtDisplay returns null for every id here, so this is always false.
	     */
	    public static final boolean isValidExtDisplay(Context context, int displayId) {
	        return getExtDisplay(context, displayId) != null;
	    }

	    public static final boolean isValidExtDisplayType(int type) {
	        return false;
	    }

	    public static int log(String tag, String msg) {
	        return 0;
	    }

	    /**
	     * Matches the desktop system UI by process name rather than by package name, unlike
	     * alwaysOnExtDisplay.
	     */
	    public static boolean needEnhanceOomAdjOnExtDisplay(String packageName, String processName) {
	        return enabled() && (isDesktopLaunchPad(packageName, processName)
	                || PKG_DESKTOP_LAUNCHER.equals(packageName)
	                || PROCESS_DESKTOP_SYSTEMUI.equals(processName));
	    }

	    public static Display getExtDisplay(Context context) {
	        return null;
	    }

	    public static Display getExtDisplay(Context context, int displayId) {
	        return null;
	    }

	    public static Bitmap getDisplayBitmap(int displayId, int width, int height, int[] colorBuffer) {
	        return null;
	    }

	    /**
	     * Ignores displayId and hands back the context it was given.
	     */
	    public static Context getDisplayContext(Context context, int displayId) {
	        return context;
	    }

	    /**
	     * Passes -1 as the display id, the no-display value used elsewhere in this class.
	     */
	    public static void smtScreenshot() {
	        smtScreenshot(-1);
	    }

	    public static void smtScreenshot(int displayId) {
	    }

	    /**
	     * Any hit returns true, in this order: null or empty package, membership in
	     * AppOnDefaultDisplayList (read directly, so not gated by enabled()), alwaysOnExtDisplay,
	     * then processOnDefaultDisplay. For example com.android.phone misses the first three but
	     * is in ProcessOnDefaultDisplayList, so the result is true; a package in neither set gives
	     * false.
	     */
	    public static boolean skipKillPackage(String packageName, String processName) {
	        if (TextUtils.isEmpty(packageName)) {
	            return true;
	        }
	        if (AppOnDefaultDisplayList.contains(packageName)) {
	            return true;
	        }
	        if (alwaysOnExtDisplay(packageName, processName)) {
	            return true;
	        }
	        if (processOnDefaultDisplay(packageName)) {
	            return true;
	        }
	        return false;
	    }

	    /**
	     * TextUtils.isEmpty makes null and empty names both return true before the set lookup.
	     */
	    public static boolean processOnDefaultDisplay(String packageName ) {
	        if (TextUtils.isEmpty(packageName)) {
	            return true;
	        }
	        return ProcessOnDefaultDisplayList.contains(packageName);
	    }

	    public static void exitDividerMode(int from) {
	    }

	    public static void enterDividerMode(int from) {
	    }

	    public static void exitDividerModeFromWindowManager() {
	    }

	    public static String getWindowPackageByPoint(float x, float y) {
	        return null;
	    }

	    public static int[] getTaskIdsInDividerMode() {
	        return null;
	    }

	    public static boolean shouldResizeInDividerMode(int appTouch) {
	        return false;
	    }

	    /**
	     * Moves the music stream one step up; flags 0 means no volume panel is shown.
	     */
	    public static void raiseVolume(Context context) {
	        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,0);
	    }

	    /**
	     * Same as raiseVolume but one step down.
	     */
	    public static void reduceVolume(Context context) {
	        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,0);
	    }

	    /**
	     * Reads the music stream's maximum index and sets the volume to it directly, with no UI
	     * flag.
	     */
	    public static void maxVolume(Context context) {
	        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),0);
	    }

	    public static void minVolume(Context context) {
	    }

	    public static void raiseBrightness(Context context) {
	    }

	    public static void reduceBrightness(Context context) {
	    }

	    public static void maxBrightness(Context context) {
	    }

	    public static void minBrightness(Context context) {
	    }

	    /**
	     * Fixed false, so the camera2 branch of disallowRunOnExtendDisplay is never taken.
	     */
	    public static boolean isTntDisplay() {
	        return false;
	    }

	    public static void smtStartRecent() {
	    }

	    public static void smtRemoveTasksFast(List<String> excludePackage) {
	    }

	    public static void smtShowSideBarActivity(String packageName, String className) {
	    }

	    public static void smtHideSideBarActivity() {
	    }

	    public static boolean smtToggleHome() {
	        return false;
	    }

	    public static void smtSwitchSettingsForVoiceCommand(int type, int minimizeApps) {
	    }

	    public static boolean smtCloseTask(IBinder token, boolean reverse) {
	        return false;
	    }

	    public static boolean smtMinimizeTask(IBinder token) {
	        return false;
	    }

	    public static void smtFullscreenWindow(IBinder token, boolean reverse) {
	    }

	    public static void smtFullscreenOrNot(IBinder token) {
	    }

	    public static boolean smtMaximizeWindow(IBinder token, boolean reverse) {
	        return false;
	    }

	    /**
	     * -1 matches WINDOW_MODE_UNKNOWN and every other WINDOW_MODE_ constant.
	     */
	    public static int smtGetAppWindowMode(IBinder token) {
	        return -1;

	    }

	    public static void smtMaximizeOrNot(IBinder token) {
	    }

	    public static void smtMinimizeAllRelevantTask(IBinder token) {
	    }

	    public static void smtLockPc() {
	    }

	    public static boolean smtMinimizeAllTasks(int displayId) {
	        return false;
	    }

	    public static boolean smtCloseAllTasks(int displayId) {
	        return false;
	    }


}

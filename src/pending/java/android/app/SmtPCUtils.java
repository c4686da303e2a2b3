/*
 * Static helpers that let framework and app code drive a desktop-style mode on an external display
 * through the system binder service registered as "smt_pcm". Most methods fetch the lazily cached
 * ISmtPCManager from getSmtPCManager, forward their arguments and turn a missing service or a
 * failed call into a neutral default (false, null, 0, -1, the default display or
 * WINDOW_MODE_UNKNOWN) instead of throwing. enabled() gates the feature; its flag is fixed at
 * class load from a system property and the device name, and when it is false the external-display
 * checks fail and the placement checks send everything to the default display. Package and process
 * tables decide which apps stay on the phone display, which stay on the external one and which are
 * spared from killing. Some helpers work locally without the service: music volume, a global
 * brightness setting and display lookups through DisplayManager.
 */
package android.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.pc.ISmtPCManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;

import com.android.internal.policy.DecorView;
import com.android.internal.sidebar.ILauncher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SmtPCUtils {
    private static final String TAG = "SmtPCUtils#";
    /**
     * Read once when the class loads and defaults to true, so logging stays on unless the property
     * is set false; changing the property later has no effect in a running process.
     */
    private static final boolean LOG_ENABLED =
            SystemProperties.getBoolean("smt.pc.log.enabled", true);
    /**
     * Logs at info level under a tag built by prefixing TAG: a null or empty tag gives
     * "SmtPCUtils#", tag "Win" gives "SmtPCUtils#Win". Returns Log.i's result, or 0 when logging
     * is disabled.
     */
    public static int log(String tag, String log) {
        if(!LOG_ENABLED) {
            return 0;
        }
        return Log.i(TextUtils.isEmpty(tag) ? TAG : TAG + tag, log);
    }

    /**
     * Also compared against process names in needEnhanceOomAdjOnExtDisplay, since the package and
     * its process share this name.
     */
    public static final String PKG_DESKTOP_SYSTEMUI = "com.android.desktop.systemui";
    public static final String PKG_PHONE_SYSTEMUI = "com.android.systemui";

    public static final String PKG_SIDE_BAR = "com.mitara.sidebar";
    /** The Sidebar Activity Begin */
    public static final String SMART_SIDE_BAR_PACKAGE_CLIPBOARD = "com.mitara.sidebar";
    public static final String SMART_SIDE_BAR_CLIPBOARD = "com.mitara.sidebar.revone.ClipBordActivity";

    public static final String SMART_SIDE_BAR_PACKAGE_GALLERY = "com.android.gallery3d";
    public static final String SMART_SIDE_BAR_GALLERY = "com.android.gallery3d.app.SideBarGallery";

    public static final String SMART_SIDE_BAR_PACKAGE_FILEMANAGER = "com.mitara.filemanager";
    public static final String SMART_SIDE_BAR_FILEMANAGER = "com.draberen.filemanager.tablet.SidebarActivity";

    public static final String SMART_SIDE_BAR_PACKAGE_IDEAPILLS = "com.mitara.ideapills";
    /** The Sidebar Activity End */

    public static final String PKG_DESKTOP_LAUNCHER = "com.mitara.desktop";
    public static final String PKG_DESKTOP_SETUPWIZARD = "com.draberen.table.setupwizard";
    public static final String PKG_PHONE_LAUNCHER = "com.mitara.launcher";
    public static final String PROCESS_DESKTOP_SYSTEMUI = "com.android.desktop.systemui";
    public static final String PROCESS_LAUNCHPAD = "com.mitara.launchpad";

    public static final String PKG_CALCULATOR = "com.mitara.calculator";
    public static final String PKG_ORIGINAL_LAUNCHER = "com.android.launcher3";
    public static final String SMARTISAN_LAUNCHER_ACTIVITY = "com.mitara.launcher.Launcher";
    public static final String ORIGINAL_LAUNCHER_ACTIVITY = "com.android.launcher3.Launcher";
    public static final String PKG_BROWSER = "com.android.browser";
    public static final String PKG_IN_CALL_UI = "com.android.incallui";
    public static final String PKG_CAMERA_2 = "com.android.camera2";
    public static final String PKG_SARA = "com.mitara.sara";
    public static final String PKG_POWER_SAVING_LAUNCHER = "com.mitara.powersaving.launcher";
    public static final String PKG_SMARTISAN_IME = "com.mitara.ime";
    public static final String PKG_EYE_TRACK = "com.invensun.seven.trackserver";
    public static final String PKG_TELECOM_SERVER = "com.android.server.telecom";

    public static final String META_DATA_OF_REVONE_ENTRY = "revone_entry";
    public static final String META_DATA_OF_REVONE_ENTRY_EXTRA = "revone_entry_extra";
    public static final String VOICE_COMMAND = "voicecommand";

    public static final String SMT_VOICE_POPUP_WINDOW_NAME = "smt_voice_popup";
    public static final String SMT_VOICE_HANDLE_POPUP_WINDOW_NAME = "smt_voice_handle_popup";

    public static final String REVONE_ACTION_OPERATING_MODE_CHANGED = "revone.action.OPERATING_MODE_CHANGED";
    public static final String REVONE_EXTRA_OPERATING_MODE = "revone.extra.OPERATING_MODE";

    /**
     * Window-state values; WINDOW_MODE_UNKNOWN is what both getWindowState overloads report when
     * no state can be obtained.
     */
    public static final int WINDOW_MODE_UNKNOWN = -1;
    public static final int WINDOW_MODE_PORTRAIT = 0;
    public static final int WINDOW_MODE_LANDSCAPE = 1;
    public static final int WINDOW_MODE_MAXIMIZED = 2;
    public static final int WINDOW_MODE_FULLSCREEN = 4;
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;
    public static final int RESIZABLE_INNER_WIDTH = 4;

    /**
     * unflattenFromString expands a class name beginning with "." against the package, so this
     * resolves to WelcomeActivity inside the setup wizard package.
     */
    public static final ComponentName SETUPWIZARD_COMPONENT = ComponentName
            .unflattenFromString("com.draberen.table.setupwizard/.WelcomeActivity");
    /**
     * Resolves to ".Desktop" inside PKG_DESKTOP_LAUNCHER; FIXED_FULLSCREEN_APPS reuses this
     * constant, so changing it changes that list too.
     */
    public static final ComponentName LAUNCHER_COMPONENT = ComponentName
            .unflattenFromString(PKG_DESKTOP_LAUNCHER + "/.Desktop");
    public static final ComponentName DESKTOP_TOUCH_PAD_COMPONENT = new ComponentName(PKG_DESKTOP_SYSTEMUI, "com.android.desktop.systemui.mk.SmtVirtualMouseActivity");

    public static final ComponentName WX_SDK_BASE_COMPONENT = new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity");
    public static final ComponentName WX_SDK_SEND_COMPONENT = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    /**
     * Computed once at class load: true when the extra-environment property equals a fixed marker
     * or the device name matches either of two names, ignoring case. Every enabled() gate depends
     * on it, so it cannot change without restarting the process.
     */
    private static final boolean ENABLED = "_tnt".equals(SystemProperties.get("ro.smartisan.extra_env", ""))
            || Build.DEVICE.equalsIgnoreCase("trident") || Build.DEVICE.equalsIgnoreCase("ocean");

    public static final ComponentName[] FIXED_POS_APPS = {
            ComponentName.unflattenFromString("com.mitara.sara/com.mitara.sara.bubble.revone.GlobalSearchActivity")};
    public static final ComponentName[] FIXED_FULLSCREEN_APPS = {
            LAUNCHER_COMPONENT,
            ComponentName.unflattenFromString("mitara/mitara.app.ResolverActivity"),
            ComponentName.unflattenFromString("mitara/mitara.app.ChooserActivity")};

    /**
     * Plain static written only through setPcCastModeInServer, so each process holding this class
     * keeps its own copy; it counts only while enabled() is true.
     */
    private static boolean PC_MODE = false;
    /**
     * Cached binder proxy, read and written only under the class lock in getSmtPCManager; stays
     * null until the service is found.
     */
    private static ISmtPCManager sService;

    /**
     * Package names pinned to the default display, read by alwaysOnDefaultDisplay and
     * skipKillPackage; the capacity 8 matches the eight entries.
     */
    private static final Set<String> AppOnDefaultDisplayList = new HashSet<String>(8);
    static {
        AppOnDefaultDisplayList.add("com.mitara.handinhand");
        AppOnDefaultDisplayList.add("com.mitara.compass");
        AppOnDefaultDisplayList.add("com.draberen.drivekit");
        AppOnDefaultDisplayList.add("com.android.server.telecom");
        AppOnDefaultDisplayList.add("com.android.incallui");
        AppOnDefaultDisplayList.add("com.mitara.powersaving.launcher");
        AppOnDefaultDisplayList.add("com.mitara.perspective");
        AppOnDefaultDisplayList.add("com.mitara.quicksearch");
    }
    /**
     * Holds process names rather than package names and is consulted by processOnDefaultDisplay;
     * it mixes system processes with the phone launcher and phone SystemUI.
     */
    private static final Set<String> ProcessOnDefaultDisplayList = new HashSet<String>(10);
    static {
        ProcessOnDefaultDisplayList.add("com.mitara.sidebar");
        ProcessOnDefaultDisplayList.add("android");
        ProcessOnDefaultDisplayList.add("com.android.bluetooth");
        ProcessOnDefaultDisplayList.add("com.android.phone");
        ProcessOnDefaultDisplayList.add("com.mitara.ideapills");
        ProcessOnDefaultDisplayList.add("android.process.acore");
        ProcessOnDefaultDisplayList.add("android.process.media");
        ProcessOnDefaultDisplayList.add("android.android.nfc");
        ProcessOnDefaultDisplayList.add(PKG_PHONE_LAUNCHER);
        ProcessOnDefaultDisplayList.add(PKG_PHONE_SYSTEMUI);
    }

    public static final boolean enabled() {
        return ENABLED;
    }

    // some dynamic stack in pc
    public static final int PC_LAUNCHER_STACK_ID = 10007;
    public static final int FIRST_PC_DYNAMIC_STACK_ID = 10008;
    /**
     * Treats every id from PC_LAUNCHER_STACK_ID upward as a desktop stack, so 10007 (the launcher
     * stack) and 10008 onward qualify while 10006 does not; always false when the feature is off.
     */
    public static boolean isPcDynamicStack(int stackId) {
        return enabled() && stackId >= PC_LAUNCHER_STACK_ID;
    }

    /**
     * True only when the feature is enabled and setPcCastModeInServer(true) was called in this
     * same process.
     */
    public static final boolean isPcCastModeInServer() {
        return enabled() && PC_MODE;
    }

    public static void setPcCastModeInServer(boolean enabled) {
        PC_MODE = enabled;
    }

    public static final int EXTEND_DISPLAY_MIRROR_MODE = 0;
    public static final int EXTEND_DISPLAY_PC_MODE = 1;

    /**
     * Looks the service up on first need and caches the proxy; the synchronized block keeps
     * concurrent callers from racing the lookup. If the service is not registered yet or the
     * lookup throws, null is returned and the next call tries again, so every caller must handle
     * null. SMT_PCM_SERVICE is declared further down but is a compile-time constant, so the
     * forward reference compiles and carries its value.
     */
    public static ISmtPCManager getSmtPCManager() {
        synchronized (SmtPCUtils.class) {
            if (sService == null) {
                try {
                    IBinder pcm = ServiceManager.getService(SMT_PCM_SERVICE);
                    if (pcm != null) {
                        sService = ISmtPCManager.Stub.asInterface(pcm);
                    }
                } catch(Exception e) {
                    // ignore
                }
            }
            return sService;
        }
    }

    /**
     * A missing service or RemoteException returns false, which callers cannot tell apart from a
     * genuine false answer.
     */
    public static boolean isRootActivity(IBinder token) {
        try {
            final ISmtPCManager service = getSmtPCManager();
            if (service != null) {
                return service.isRootActivity(token);
            }
        } catch (RemoteException e) {
        }
        return false;
    }

    /**
     * This wrapper catches every Exception, not only RemoteException, so runtime errors thrown by
     * the binder call are printed and reported as false instead of propagating.
     */
    public static boolean smtCloseTask(IBinder token, boolean isNeedToastTip) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return false;
        }
        try {
            return service.smtCloseTask(token, isNeedToastTip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void smtRestoreDefault(IBinder token) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtRestoreDefault(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are swallowed silently, so the caller cannot tell whether the pin state actually
     * changed.
     */
    public static void smtPinTask(int taskId, boolean pinned) {
        try {
            final ISmtPCManager service = getSmtPCManager();
            if (service != null) {
                service.smtPinTask(taskId, pinned);
            }
        } catch (RemoteException e) {
        }
    }

    public static boolean smtIsPinnedTask(int taskId) {
        try {
            final ISmtPCManager service = getSmtPCManager();
            if (service != null) {
                return service.smtIsPinnedTask(taskId);
            }
        } catch (RemoteException e) {
        }
        return false;
    }

    /**
     * newBounds is handed to the service as is; nothing happens locally when the service is
     * missing.
     */
    public static void smtResizeTask(int taskId, Rect newBounds) {
        try {
            final ISmtPCManager service = getSmtPCManager();
            if (service != null) {
                service.smtResizeTask(taskId, newBounds);
            }
        } catch (RemoteException e) {
        }
    }

    public static void smtRestoreTask(int taskId, float x, float y) {
        try {
            final ISmtPCManager service = getSmtPCManager();
            if (service != null) {
                service.smtRestoreTask(taskId, x, y);
            }
        } catch (RemoteException e) {
        }
    }

    public static void smtMoveTaskBackwards(int taskId, Bundle options) {
        try {
            final ISmtPCManager service = getSmtPCManager();
            if (service != null) {
                service.smtMoveTaskBackwards(taskId, options);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * 0 stands both for a zero sidebar width and for an unavailable service or failed call.
     */
    public static int smtGetSidebarWidth() {
        try {
            final ISmtPCManager service = getSmtPCManager();
            if (service != null) {
                return service.smtGetSidebarWidth();
            }
        } catch (RemoteException e) {
        }
        return 0;
    }

    /**
     * The direction value is forwarded without any range check here.
     */
    public static void smtDirectionKeyWindows(IBinder token, int direction) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtDirectionKeyWindows(token, direction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean smtMinimizeTask(IBinder token) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return false;
        }
        try {
            return service.smtMinimizeTask(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports false both when the service refuses and when it cannot be reached; any exception is
     * printed and swallowed.
     */
    public static boolean smtMinimizeAllTasks(int displayId) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return false;
        }
        try {
            return service.smtMinimizeAllTasks(displayId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean smtCloseAllTasks(int displayId) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return false;
        }
        try {
            return service.smtCloseAllTasks(displayId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void smtMinimizeAllRelevantTask(IBinder token, int displayId) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtMinimizeAllRelevantTask(token, displayId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's answer, or false when the service is missing or the call throws.
     */
    public static boolean smtToggleHome() {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return false;
        }
        try {
            return service.toggleHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * No dedicated binder method is used: a synthetic ACTION_DOWN KEYCODE_APP_SWITCH event goes
     * through interceptKeyForExtendScreen with a null first argument and 0 as the last, standing
     * in for a press of the recent-apps key. Only the down event is sent.
     */
    public static void smtStartRecent() {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.interceptKeyForExtendScreen(null, new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_APP_SWITCH), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload that creates its own one-element rotation array and drops it after the
     * call, for callers that only want the bitmap.
     */
    public static Bitmap getDisplayBitmap(int displayId, int maxWidth , int maxHeight) {
        final int[] rotation = new int[1];
        return getDisplayBitmap(displayId, maxWidth, maxHeight, rotation);
    }

    /**
     * Forwards a new empty Rect as the crop region along with the caller's rotation array.
     */
    public static Bitmap getDisplayBitmap(int displayId, int maxWidth , int maxHeight,
            int[] rotations) {
        return getDisplayBitmap(displayId, new Rect(), maxWidth, maxHeight, rotations);
    }

    /**
     * Returns null both when the service is missing and when the call fails; rotations is passed
     * straight through to the service.
     */
    public static Bitmap getDisplayBitmap(int displayId, Rect sourceCrop, int maxWidth , int maxHeight,
            int[] rotations) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return null;
        }
        try {
            return service.getDisplayBitmap(displayId, sourceCrop, maxWidth, maxHeight, rotations);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same method name but a different binder call, smtScreenshotWithLayer; the compiler picks
     * this overload by its five ints plus int[] signature, which carries a windowing mode and
     * activity type instead of a crop.
     */
    public static Bitmap getDisplayBitmap(int dispId, int width , int height,
            int windowingMode, int actvityType, int[] rotation) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return null;
        }
        try {
            return service.smtScreenshotWithLayer(dispId, width, height, windowingMode, actvityType, rotation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Forwards -1 as the display id, the same value as Display.INVALID_DISPLAY.
     */
    public static void smtScreenshot() {
        smtScreenshot(-1);
    }

    public static void smtScreenshot(int displayId) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.screenshotPc(displayId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registry name looked up by getSmtPCManager.
     */
    public static final String SMT_PCM_SERVICE = "smt_pcm";

    /** The SmartisanVC extra, Start */
    public static final int OPERATING_MODE_MOUSE = 0;
    public static final int OPERATING_MODE_TOUCH = 1;
    public static final int OPERATING_MODE_UNKNOWN = -1;

    /**
     * Read once at class load from a persistent property, falling back to OPERATING_MODE_MOUSE
     * (0); getCaptionTouchMode returns it whenever the service cannot answer.
     */
    public static final int DEFAULT_OPERATING_MODE = SystemProperties.getInt("persist.sys.default_touch_mode", OPERATING_MODE_MOUSE);

    public static final int APPLICATION_CENTER = 4;

    /** The SmartisanVC extra, End */

    public static void smtSwitchSettingsForVoiceCommand(int type, int value) {
        // Forwards the type and value pair to the service's switchSettings without validating
        // either.
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.switchSettings(type, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RemoteException is caught, so other runtime exceptions from the call reach the caller.
     */
    public static void smtLockPc() {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.lockPc();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fullscreen, fullscreen-toggle and maximize-toggle wrappers all address the window by
     * token and catch only RemoteException.
     */
    public static void smtFullscreenWindow(IBinder token, boolean isFullscreen) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtFullscreenWindow(token, isFullscreen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void smtFullscreenOrNot(IBinder token) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtFullscreenOrNot(token);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void smtMaximizeOrNot(IBinder token) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtMaximizeOrNot(token);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as the binder call returns, whatever state the window ends up in; false
     * only when the service is missing or a RemoteException occurs, while other exceptions
     * propagate.
     */
    public static boolean smtMaximizeWindow(IBinder token, boolean isMaximized) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return false;
        }
        try {
            service.smtMaximizeWindow(token, isMaximized);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Divider-mode helpers share one pattern: any exception is printed, and queries fall back to
     * false or null.
     */
    public static boolean shouldResizeInDividerMode(int taskId) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return false;
        }
        try {
            return service.shouldResizeInDividerMode(taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null rather than an empty array on failure, so callers must check for null before
     * iterating.
     */
    public static int[] getTaskIdsInDividerMode() {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return null;
        }
        try {
            return service.getTaskIdsInDividerMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void enterDividerMode(int taskId) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.enterDividerMode(taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exitDividerMode(int taskId) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.exitDividerMode(taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exitDividerModeFromWindowManager() {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.exitDividerModeFromWindowManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package and activity names go to the service as is; hiding takes no arguments and closes
     * whatever sidebar activity the service is showing.
     */
    public static void smtShowSideBarActivity(String packageName, String activityName) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtShowSideBarActivity(packageName, activityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void smtHideSideBarActivity() {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtHideSideBarActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service which external display is current, returning -1 on a missing service or
     * RemoteException; getExtDisplayId(Context) instead resolves the display locally through
     * DisplayManager.
     */
    public static int getExtDisplayId() {
        final ISmtPCManager service = getSmtPCManager();
        if (service != null) {
            try {
                return service.getCurrentExtDisplayId();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Works without the service: -1 when no qualifying external display exists or the feature is
     * disabled.
     */
    public static int getExtDisplayId(Context context) {
        Display extDisplay = getExtDisplay(context);
        if (extDisplay != null) {
            return extDisplay.getDisplayId();
        }
        return -1;
    }

    /**
     * The fast path reuses the context's own display when it already qualifies. Otherwise the
     * display list is scanned from the last entry backwards, so with several qualifying displays
     * the one listed last wins: ids [0, 2, 3] with 2 and 3 external return 3. With the feature off
     * isValidExtDisplayId rejects every id, so null is returned.
     */
    public static Display getExtDisplay(Context context) {
        Display display = context.getDisplay();
        if (display != null
                && isValidExtDisplayId(display.getDisplayId())
                && isValidExtDisplayType(display.getType())) {
            // quickly return
            return display;
        }
        DisplayManager dm = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
        if (dm != null) {
            Display[] displays = dm.getDisplays();
            if (displays != null && displays.length > 0) {
                for (int i = displays.length - 1; i >= 0; i--) {
                    if (isValidExtDisplayId(displays[i].getDisplayId())
                            && isValidExtDisplayType(displays[i].getType())) {
                        return displays[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only ids passing isValidExtDisplayId are looked up, so 0 or -1 returns null even though such
     * a display exists; a live display of a non-qualifying type also gives null.
     */
    public static Display getExtDisplay(Context context, int displayId) {
        if (context != null && isValidExtDisplayId(displayId)) {
            DisplayManager dm = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
            if (dm != null) {
                Display display = dm.getDisplay(displayId);
                if (display != null && isValidExtDisplayType(display.getType())) {
                    return display;
                }
            }
        }
        return null;
    }

    /**
     * With a null context or the feature off, the input is returned unchanged. With it on, the
     * same context is reused when it is already on displayId; otherwise a new display context is
     * created, and null is returned if DisplayManager does not know the id.
     */
    public static Context getDisplayContext(Context context, int displayId) {
        if (context != null && enabled()) {
            if (context.getDisplay() != null
                    && context.getDisplay().getDisplayId() == displayId) {
                return context;
            }
            DisplayManager dm = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
            if (dm != null) {
                Display display = dm.getDisplay(displayId);
                if (display != null) {
                    return context.createDisplayContext(display);
                }
            }
            return null;
        }
        return context;
    }

    /**
     * Pairs the service's focused display, which falls back to DEFAULT_DISPLAY, with
     * getDisplayContext, so an unreachable service yields a context for the default display.
     */
    public static Context getFocusedDisplayContext(Context context) {
        return getDisplayContext(context, getFocusedDisplayId());
    }

    /**
     * Excludes only DEFAULT_DISPLAY (0) and INVALID_DISPLAY (-1); any other id passes while
     * enabled, whether or not such a display exists.
     */
    public static final boolean isValidExtDisplayId(int displayId) {
        return enabled() && displayId != Display.DEFAULT_DISPLAY && displayId != Display.INVALID_DISPLAY;
    }

    /**
     * Unwraps nested ContextWrappers down to the innermost base; the loop stops when a base is
     * null or is the wrapper itself, so a self-wrapping context cannot spin forever. Only a
     * ContextImpl base can report an ext display id through peekExtDisplayId, and any other base
     * gives false.
     */
    public static final boolean isValidExtDisplayId(Context context) {
        if (context != null && enabled()) {
            Context baseContext = context;
            while (baseContext instanceof ContextWrapper) {
                Context base = ((ContextWrapper)baseContext).getBaseContext();
                if (base == null || base == baseContext) {
                    break;
                }
                baseContext = base;
            }
            if (baseContext instanceof ContextImpl) {
                return isValidExtDisplayId(((ContextImpl)baseContext).peekExtDisplayId());
            }
            return false;
        }
        return false;
    }

    /**
     * Does not consult enabled(); callers pair it with isValidExtDisplayId to gate on the feature
     * flag.
     */
    public static final boolean isValidExtDisplayType(int displayType) {
        return displayType == Display.TYPE_EXTERNAL
                // overlay displays also count, except on user builds
                || (displayType == Display.TYPE_OVERLAY && !TextUtils.equals("user", Build.TYPE));
    }

    /**
     * True only when getExtDisplay(context, displayId) finds a live display of a qualifying type.
     */
    public static final boolean isValidExtDisplay(Context context, int displayId) {
        return getExtDisplay(context, displayId) != null;
    }

    /**
     * Always reports false whatever the state; isPcCastModeInServer reads the actual flag.
     */
    @Deprecated
    public static boolean isPcCastMode() {
        return false;
    }

    /**
     * null covers a missing service, a failed call and a null answer from the service alike.
     */
    public static String getWindowPackageByPoint(float x, float y) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return null;
        }
        String pkgName = null;
        try {
            pkgName = service.getWindowPackageByPoint(x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgName;
    }

    /**
     * With the feature on, desktop SystemUI, desktop launcher, setup wizard, the Launchpad process
     * and the eye-track package stay on the external display; with it off the answer is false for
     * all of them.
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

    public static boolean isDesktopLaunchPad(String packageName, String processName) {
        // The Launchpad belongs to the launcher package but runs in its own process
        if (PKG_PHONE_LAUNCHER.equals(packageName) && PROCESS_LAUNCHPAD.equals(processName)) {
            return true;
        }
        return false;
    }

    /**
     * ComponentName.equals compares both package and class, so a null or any other component gives
     * false.
     */
    public static boolean isDesktopTouchPad(ComponentName componentName) {
        if (DESKTOP_TOUCH_PAD_COMPONENT.equals(componentName)) {
            return true;
        }
        return false;
    }

    /**
     * Inverted default: with the feature off every package counts as default-display-only, so true
     * is returned before the list is consulted.
     */
    public static boolean alwaysOnDefaultDisplay(String packageName) {
        if (!enabled()) {
            return true;
        }
        if (AppOnDefaultDisplayList.contains(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Order matters: ACTION_DIAL is refused first, even for the in-call UI. The in-call UI and
     * power-saving launcher are then allowed explicitly, although both are in
     * AppOnDefaultDisplayList, which the final fallback would otherwise match.
     */
    public static boolean disallowRunOnExtendDisplay(String packageName, String actionName) {
        if (Intent.ACTION_DIAL.equals(actionName)) {
            return true;
        }
        if (PKG_IN_CALL_UI.equals(packageName)) {
            return false;
        }
        if (packageName.equals(PKG_POWER_SAVING_LAUNCHER)) {
            return false;
        }
        // The camera may only run on the extend display when it is a TNT display
        if (packageName.equals(PKG_CAMERA_2)) {
            // isTntDisplay returns false when the service is unavailable, so the camera is refused
            // in that case.
            return !isTntDisplay();
        }
        // With the feature off this is true, so every package not matched above is refused.
        return alwaysOnDefaultDisplay(packageName);
    }

    /**
     * Matches the Launchpad process, the desktop launcher package or a process named like desktop
     * SystemUI; false when the feature is off.
     */
    public static boolean needEnhanceOomAdjOnExtDisplay(String packageName, String processName) {
        return enabled() && (isDesktopLaunchPad(packageName, processName)
                || PKG_DESKTOP_LAUNCHER.equals(packageName)
                || PKG_DESKTOP_SYSTEMUI.equals(processName));
    }

    public static void smtToggleSideBarActivity(String packageName, String activityName) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtToggleSideBarActivity(packageName, activityName);
        } catch (RemoteException e) {
            // ignored
        }
    }

    /**
     * The package list is forwarded as is and failures are ignored.
     */
    public static void smtRemoveTasksFast(List<String> packageNames) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtRemoveTasksFast(packageNames);
        } catch (RemoteException e) {
            // ignored
        }
    }

    /**
     * null when the service is missing or the call fails; callers must check before using the
     * bounds.
     */
    public static Rect getDefaultWindowBounds(boolean isSmallest) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return null;
        }
        try {
            return service.getDefaultWindowBounds(isSmallest);
        } catch (RemoteException e) {
            // ignored
        }
        return null;
    }

    public static void smtSetStartingSearchWindows(boolean open) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtSetStartingSearchWindows(open);
        } catch (RemoteException e) {
            // ignored
        }
    }

    /**
     * Registration and lookup of the Launchpad callback both go through the service;
     * getLaunchpadCallback returns null when the service is missing or the call fails.
     */
    public static void registerLaunchpadCallback(ILauncher launchpadCallback) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.registerLaunchpadCallback(launchpadCallback);
        } catch (RemoteException e) {
            // ignored
        }
    }

    public static ILauncher getLaunchpadCallback() {
        ILauncher launcher = null;
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return launcher;
        }
        try {
            launcher = service.getLaunchpadCallback();
        } catch (RemoteException e) {
            // ignored
        }
        return launcher;
    }

    /**
     * Falls back to DEFAULT_DISPLAY, so callers target the phone display while the service is
     * unavailable.
     */
    public static int getFocusedDisplayId() {
        final ISmtPCManager service = getSmtPCManager();
        if (service != null) {
            try {
                return service.getFocusedDisplayId();
            } catch (RemoteException e) {
                // ignored
            }
        }
        return Display.DEFAULT_DISPLAY;
    }

    /**
     * Acts only when the root view is a DecorView, packageName equals the context's own package
     * and the stack id is 1 or the given desktop stack id; then it runs findAllMaskBoomViews and
     * RevCalcTextArea.saveData. With pcDynamicStackId 10008, stack 10008 qualifies and 10009 does
     * not.
     */
    public static void handleDispatchMaskBoom(Context context, View content, String packageName, int pcDynamicStackId) {
        if (content instanceof DecorView) {
            int stackId = ((DecorView)content).getStackCurrentId();
            if (TextUtils.equals(packageName, context.getPackageName())
                    && (stackId == 1 || stackId == pcDynamicStackId)) {
                ((ViewGroup)content).findAllMaskBoomViews();
                ViewGroup.RevCalcTextArea.saveData(context);
            }
        }
    }

    /**
     * 0 for a null context; otherwise the framework dimension converted to pixels with that
     * context's resources, so the result follows that context's display metrics.
     */
    public static int getSmtStatusBarPixelHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(
                com.android.internal.R.dimen.status_bar_height);
    }

    public static int getSmtNavigationBarPixelHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(
                com.android.internal.R.dimen.navigation_bar_height);
    }

    /**
     * The context is ignored; the height comes from the service and is 0 when it cannot be
     * obtained.
     */
    public static int getSmtCaptionBarPixelHeight(Context context) {
        return getCaptionBarHeight();
    }

    /**
     * Falls back to DEFAULT_DISPLAY when the service is missing or throws RemoteException.
     */
    public static int getPackageDisplayId(String packageName, int userId) {
        final ISmtPCManager service = getSmtPCManager();
        if (service != null) {
            try {
                return service.getPackageDisplayId(packageName, userId);
            } catch (RemoteException e) {
                // ignored
            }
        }
        return Display.DEFAULT_DISPLAY;
    }

    /**
     * The map and type are forwarded unchanged; only RemoteException is caught.
     */
    public static void smtUpdateAppPosInDock(HashMap<Integer, Integer> appOrderItems, int type) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.updateAppPosInDock(appOrderItems, type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty name counts as default-display bound. Next comes the process table, then the
     * package table through alwaysOnDefaultDisplay, which is true whenever the feature is off, so
     * every process then counts as default-display bound.
     */
    public static boolean processOnDefaultDisplay(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return true;
        }
        if (ProcessOnDefaultDisplayList.contains(processName)) {
            return true;
        }
        if (alwaysOnDefaultDisplay(processName)) {
            return true;
        }
        return false;
    }

    /**
     * Feeds a package name into the process check; with the feature off that check is always true,
     * so this returns false. Otherwise only the clock and downloads provider packages are allowed
     * a restart.
     */
    public static boolean allowRestartForExtDisplay(String packageName) {
        if (processOnDefaultDisplay(packageName)) {
            return false;
        }

        if ("com.mitara.clock".equals(packageName)) {
            return true;
        }
        if ("com.android.providers.downloads".equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Spared from killing when the name is empty, pinned to the default display, pinned to the
     * external display or matched by processOnDefaultDisplay. That last check is true for every
     * name while the feature is off, so this method is then true for every package.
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
     * Moves the music stream one step up; flags 0 means no volume UI is requested. reduceVolume is
     * the same with ADJUST_LOWER.
     */
    public static void raiseVolume(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE, 0);
    }

    public static void reduceVolume(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER, 0);
    }

    /**
     * Jumps straight to the stream's maximum as reported by AudioManager, with no UI flag.
     */
    public static void maxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0);
    }

    /**
     * Jumps straight to the stream's minimum as reported by AudioManager.
     */
    public static void minVolume(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC),
                0);
    }

    // Global setting holding the realtime screen brightness
    private static final String SCREEN_BRIGHTNESS = "revone_realtime_screen_brightness";

    /**
     * Reads the setting and writes it back 5 higher: 60 becomes 65. If the setting is missing the
     * -1 default stays, so 4 is written.
     */
    public static void raiseBrightness(Context context) {
        int currentBrightness = -1;
        try {
            currentBrightness = Settings.Global.getInt(
                    context.getContentResolver(), SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        Settings.Global.putInt(context.getContentResolver(), SCREEN_BRIGHTNESS,
                currentBrightness + 5);
    }

    /**
     * Lowers by 5 only when the current value is positive, so 60 becomes 55, while a missing
     * setting (-1) or 0 writes nothing.
     */
    public static void reduceBrightness(Context context) {
        int currentBrightness = -1;
        try {
            currentBrightness = Settings.Global.getInt(
                    context.getContentResolver(), SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (currentBrightness > 0) {
            Settings.Global.putInt(context.getContentResolver(),
                    SCREEN_BRIGHTNESS, currentBrightness - 5);
        }
    }

    /**
     * Writes 100 directly, overwriting whatever the step helpers left; minBrightness writes 0 the
     * same way.
     */
    public static void maxBrightness(Context context) {
        Settings.Global.putInt(context.getContentResolver(), SCREEN_BRIGHTNESS, 100);
    }

    public static void minBrightness(Context context) {
        Settings.Global.putInt(context.getContentResolver(), SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Prefers the state the window's DecorView holds locally, which needs no binder call. Only
     * when the view is not attached or its root is not a DecorView does it ask the service by
     * window token; a null view gives WINDOW_MODE_UNKNOWN without any lookup.
     */
    public static int getWindowState(View view) {
        if (view == null) {
            return WINDOW_MODE_UNKNOWN;
        }
        final ViewRootImpl viewRootImpl = view.getViewRootImpl();
        if (viewRootImpl != null && viewRootImpl.getView() != null) {
            final View content = viewRootImpl.getView();
            if (content instanceof DecorView) {
                return ((DecorView) content).getWindowState();
            }
        }
        // else ask the service by window token
        return getWindowState(view.getWindowToken());
    }

    /**
     * WINDOW_MODE_UNKNOWN (-1) on a missing service or RemoteException.
     */
    public static int getWindowState(IBinder token) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return WINDOW_MODE_UNKNOWN;
        }
        try {
            return service.getWindowState(token);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return WINDOW_MODE_UNKNOWN;
    }

    /**
     * Goes through the service, unlike the raise and reduce helpers above, which write the global
     * setting locally.
     */
    public static void smtSetPcBrightness(int brightness) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.setBrightness(brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void smtSetTemporaryScreenBrightnessSettingOverride(int brightness) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.setTemporaryScreenBrightnessSettingOverride(brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is unused; this is the same as the no-argument overload.
     */
    public static int getCaptionBarHeight(Context context) {
        return getCaptionBarHeight();
    }

    /**
     * 0 when the service is missing or the call throws; getSmtCaptionBarPixelHeight and
     * getCaptionBarHeight(Context) both end up here.
     */
    public static int getCaptionBarHeight() {
        final ISmtPCManager service = getSmtPCManager();
        if (service != null) {
            try {
                return service.getCaptionBarHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static final String ACTION_BACKLIGHT_STATE = "android.intent.action.BACKLIGHT_STATE";
    public static final String ACTION_BACKLIGHT_EXTRA = "backlight_state";

    /**
     * Only RemoteException is caught; a missing service or that failure yields
     * DEFAULT_OPERATING_MODE.
     */
    public static int getCaptionTouchMode() {
        try {
            final ISmtPCManager service = getSmtPCManager();
            if (service != null) {
                return service.getTouchMode();
            }
        } catch (RemoteException e) {
            // ignored
        }
        // default
        return DEFAULT_OPERATING_MODE;
    }

    /**
     * Exact, case-sensitive title match; a null title gives false, and isSmtVoicePopupWindow works
     * the same way.
     */
    public static boolean isSmtVoiceHandlePopupWindow(String title) {
        if (SMT_VOICE_HANDLE_POPUP_WINDOW_NAME.equals(title)) {
            return true;
        }
        return false;
    }

    public static boolean isSmtVoicePopupWindow(String title) {
        if (SMT_VOICE_POPUP_WINDOW_NAME.equals(title)) {
            return true;
        }
        return false;
    }

    /**
     * Both recent-apps toggles forward with no arguments and print any exception.
     */
    public static void toggleCurrentAppRecent() {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.toggleCurrentAppRecent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toggleRecentApps() {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.toggleRecentApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bounds is passed to the service as is and stays untouched locally when the service is
     * missing.
     */
    public static void smtGetDefaultTaskBounds(IBinder token, Rect bounds) {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return;
        }
        try {
            service.smtGetDefaultTaskBounds(token, bounds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * false on a missing service or any exception; this result also decides the camera case in
     * disallowRunOnExtendDisplay.
     */
    public static boolean isTntDisplay() {
        final ISmtPCManager service = getSmtPCManager();
        if (service == null) {
            return false;
        }
        try {
            return service.isTntDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

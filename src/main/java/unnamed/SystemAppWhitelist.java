/*
 * Static tables of Android component and package names, built once when the class loads. Fixed
 * component names cover setup, desktop, virtual mouse, launcher resolution and search. Two
 * package-name sets are filled in static initializer blocks.
 */
package unnamed;

import android.content.ComponentName;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 白名单列表
 */
public class SystemAppWhitelist {

    private static boolean initialized = false;

    /**
     * unflattenFromString parses the "package/class" form, and a class starting with a dot is
     * expanded with the package prefix. A string without a slash yields null.
     */
    public static final ComponentName SETUP_WIZARD_ACTIVITY =
        ComponentName.unflattenFromString("com.draberen.table.setupwizard/.WelcomeActivity");

    public static final ComponentName DESKTOP_ACTIVITY =
        ComponentName.unflattenFromString("com.mitara.desktop/.Desktop");

    /**
     * Built from the package and the full class name rather than parsed, so this value is never
     * null.
     */
    public static final ComponentName VIRTUAL_MOUSE_ACTIVITY = new ComponentName(
        "com.android.desktop.systemui", "com.android.desktop.systemui.mk.SmtVirtualMouseActivity");

    /**
     * Array order is desktop first, then the resolver and chooser activities, which both sit in
     * the package "mitara".
     */
    public static final ComponentName[] LAUNCHER_RESOLVERS = {
        DESKTOP_ACTIVITY, ComponentName.unflattenFromString("mitara/mitara.app.ResolverActivity"),
        ComponentName.unflattenFromString("mitara/mitara.app.ChooserActivity")
    };

    /**
     * Initial capacity matches the seven names added below; the protected set likewise gets nine.
     */
    private static final Set<String> SYSTEM_UI_PACKAGES = new HashSet<>(7);

    static {
        SYSTEM_UI_PACKAGES.add("com.mitara.handinhand");
        SYSTEM_UI_PACKAGES.add("com.mitara.compass");
        SYSTEM_UI_PACKAGES.add("com.draberen.drivekit");
        SYSTEM_UI_PACKAGES.add("com.android.server.telecom");
        SYSTEM_UI_PACKAGES.add("com.android.incallui");
        SYSTEM_UI_PACKAGES.add("com.android.systemui");

        SYSTEM_UI_PACKAGES.add("com.mitara.powersaving.launcher");
    }

    private static final Set<String> PROTECTED_PACKAGES = new HashSet<>(9);

    static {
        PROTECTED_PACKAGES.add("com.mitara.sidebar");
        PROTECTED_PACKAGES.add("android");
        PROTECTED_PACKAGES.add("com.android.bluetooth");
        PROTECTED_PACKAGES.add("com.android.phone");
        PROTECTED_PACKAGES.add("com.mitara.ideapills");
        PROTECTED_PACKAGES.add("android.process.acore");
        PROTECTED_PACKAGES.add("android.process.media");
        PROTECTED_PACKAGES.add("android.android.nfc");
        PROTECTED_PACKAGES.add("com.mitara.launcher");
    }

    public static final ComponentName[] SEARCH_ACTIVITIES = {
        ComponentName.unflattenFromString("com.mitara.sara/com.mitara.sara.bubble.revone.GlobalSearchActivity")
    };

    public static void applyWhitelist(List<String> whitelist) {
    }
}

/*
 * Reads the current process name through ToolUtils, classifies the screen as off, locked or on and
 * unlocked from the power and keyguard services, and matches an activity's class name against a
 * static whitelist that a static initializer fills when the class loads.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.ss.android.message.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenStateUtils {

    /**
     * Holds one entry after class loading, and isSswoActivity scans it in insertion order.
     */
    private static List<String> activityWhitelist = new ArrayList<>();

    static {
        activityWhitelist.add("SswoActivity");
    }

    public static String getCurrentProcessName(Context context) {
        return ToolUtils.getCurProcessName(context);
    }

    /**
     * 0: 未知, 1: 屏幕熄灭, 2: 锁屏, 3: 亮屏且未锁屏
     */
    public static int getScreenState(Context context) {

        // Any Throwable thrown inside, such as a failed service cast, is caught and ends at the
        // final return of 0, as a missing service does.
        try {
            PowerManager pm = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
            if (pm == null) {
                return 0;
            }
            // 屏幕是否亮屏
            if (!pm.isInteractive()) {
                // The screen-off check comes before the keyguard check, so a locked, dark screen
                // reports 1, not 2.
                return 1;
            }

            // 屏幕是否锁屏
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager == null) {
                return 0;
            }

            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                return 2;
            }
            return 3;

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }

    /**
     * Matches by equality or substring on the full class name, so a package-qualified name works.
     * The activity must have a component name.
     */
    public static boolean isSswoActivity(Activity activity) {
        String activityName = activity.getComponentName().getClassName();
        for(String name:activityWhitelist){
            // A class name such as com.example.SswoActivityHost also matches, because the test is
            // a substring match.
            if(StringUtilsCompat.isEqual(activityName,name) || activityName.contains(name)){
                return true;
            }
        }
        return  false;
    }
}

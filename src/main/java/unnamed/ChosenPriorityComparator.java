/*
 * Sorts ResolveInfo entries and lets callers raise an entry's stored chosen priority. compare
 * reads each entry's chosenPriority through reflection, first on ResolveInfo and, if that field is
 * absent, on ActivityInfo, and puts higher values first. Ties go to the system-app flag bits, then
 * to membership in a package set loaded from a string-array resource in the constructor, then to a
 * collator comparison of labels. boostChosenPriority reads the same value through
 * getChosenPriority and writes it back plus one through a reflective PackageManager call routed
 * via invokeWithHook.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Orders resolved activities by chosen priority, system app flags,
 * social app membership and finally by label.
 */

public class ChosenPriorityComparator implements Comparator<ResolveInfo> {
    /**
     * Used only to load labels in the final tie-break of compare.
     */
    private PackageManager pm;
    private Context context;
    /**
     * The constructor sets this to primary strength, so label comparison ignores case differences:
     * "a" and "A" compare equal.
     */
    private Collator collator = null;
    /**
     * Filled by loadSocialApps during construction, so compare can call contains without a null
     * check.
     */
    private HashSet<String> socialAppPackages = null;

    public ChosenPriorityComparator(Context context) {
        this.context = context;
        pm = context.getPackageManager();
        collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
        // Must run in the constructor, because compare dereferences socialAppPackages and would
        // throw NullPointerException if the set were never loaded.
        loadSocialApps();
    }

    // Lets the hook dispatcher short-circuit the reflective call before Method.invoke runs.
    private static Object invokeWithHook(Method method, Object receiver, Object[] args) {
    	// The dispatcher receives the method, the receiver and argument array, and the
    	// Method.invoke descriptor. When the returned FlaggedValue is flagged, its value is
    	// returned and the real call is skipped.
    	try {
    		FlaggedValue value = new HeliosHookDispatcher()
    			.dispatchPreInvoke(
    					110000,
    					"java/lang/reflect/Method",
    					"invoke",
    					method,
    					new Object[]{receiver, args},
    					"java.lang.Object",
    					new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
    		if(value.isFlag()){
    			return value.getValue();
    		}
    		// Reached only when the dispatcher did not flag its result, so the reflective call
    		// runs normally.
    		return method.invoke(receiver, args);
    	} catch (Throwable t) {
    		// Any failure leaves here unchanged, including the InvocationTargetException from
    		// invoke. Callers that catch Exception see it, while an Error passes through them.
    		throw sneakyThrow(t);
    	}
    }

    /**
     * Returns 0 for a null entry, when neither class has the field, or when reading it fails; a
     * failure is only logged at verbose level.
     */
    public static int getChosenPriority(ResolveInfo ri) {
        if (ri == null) {
            return 0;
        }
        int priority = 0;
        // ResolveInfo is searched first; only when that lookup returns null is ActivityInfo tried,
        // reading from ri.activityInfo.
        Field chosenPriority = ReflectionUtils.findField("android.content.pm.ResolveInfo", "chosenPriority");
        try {
            if (null != chosenPriority) {
                // Makes the field readable even if it is not public; if the read throws, priority
                // stays 0.
                chosenPriority.setAccessible(true);
                priority = chosenPriority.getInt(ri);
            } else {
                Field cp = ReflectionUtils.findField("android.content.pm.ActivityInfo", "chosenPriority");
                if (null != cp) {
                    cp.setAccessible(true);
                    priority = cp.getInt((ri.activityInfo));
                }
            }
        } catch (Exception ex) {
            NotesLog.logVerbose("Fail to get chosen priority, ex:" + ex.toString());
        }
        return priority;
    }

    private void loadSocialApps() {
        // Duplicates in the resource collapse in the set. An empty array gives an empty set, so
        // the social-app step never breaks a tie.
        String[] apps = context.getResources().getStringArray(R.array.smartisan_app_social_notification);
        socialAppPackages = new HashSet<String>(apps.length);
        for (int i=0; i<apps.length; ++i) {
            socialAppPackages.add(apps[i]);
        }
    }

    /**
     * Sends priority + 1 for the entry's component through PackageManager.updateChosenActivities,
     * found by reflection with a (String, int) signature. Does nothing if that method is not
     * found, logs and swallows any Exception, and only logs on a null context or info.
     */
    private static void setChosenPriority(Context context, ResolveInfo info, int priority) {
        if(null == context || null == info) {
            NotesLog.logMessage("Fail to update chosen priority");
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if(null != pm) {
                Method updateChosenActivities = ReflectionUtils.findMethod("android.content.pm.PackageManager", "updateChosenActivities", new Class<?>[]{String.class, Integer.TYPE});
                if (null != updateChosenActivities) {
                    updateChosenActivities.setAccessible(true);
                    // flattenToShortString shortens a class name that starts with the package
                    // name: package com.example with class com.example.Main gives
                    // "com.example/.Main".
                    ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    // Goes through invokeWithHook, so a flagged dispatcher result replaces the
                    // real PackageManager call. A current priority of 4 is sent as 5.
                    invokeWithHook(updateChosenActivities, pm,
                    		new Object[]{cn.flattenToShortString(),priority + 1});
                }
            }
        } catch (Exception ex) {
            NotesLog.logMessage("Set chosen priority exception:" + ex.toString());
        }
    }

    /**
     * Does nothing on null arguments or when DeviceModelInfo reports the device as unsupported.
     */
    public static void boostChosenPriority(Context context, ResolveInfo info) {
        if(null == info || null == context) {
            return;
        }
        if(!DeviceModelInfo.isSupportedDevice()) {
            return;
        }
        // This is a read-then-write. An entry at priority 2 is written as 3, so each call raises
        // it by one; a field that cannot be read counts as 0 and is written as 1.
        int priority = getChosenPriority(info);
        setChosenPriority(context, info, priority);
    }

    @Override
    public final int compare(ResolveInfo a, ResolveInfo b) {
        int A_priority = 0;
        int B_priority = 0;
        // Both entries are read with the same Field. If reading b fails after a succeeded, a keeps
        // its value and b stays 0, which can decide the order.
        try {
            Field chosenPriority = ReflectionUtils.findField("android.content.pm.ResolveInfo", "chosenPriority");
            if (null != chosenPriority) {
                chosenPriority.setAccessible(true);
                A_priority = chosenPriority.getInt(a);
                B_priority = chosenPriority.getInt(b);
            } else {
                Field cp = ReflectionUtils.findField("android.content.pm.ActivityInfo", "chosenPriority");
                if (null != cp) {
                    cp.setAccessible(true);
                    A_priority = cp.getInt((a.activityInfo));
                    B_priority = cp.getInt((b.activityInfo));
                }
            }
        } catch (Exception ex) {
            NotesLog.logMessage("Compare chosen priority exception:" + ex.toString());
        }
        // bigger priority first
        if (A_priority != B_priority) {
            // In this branch the values differ, so >= acts as >. Priorities 5 and 2 return -1 and
            // place a first.
            return A_priority >= B_priority ? -1 : 1;
        } else {
            // FLAG_SYSTEM is 1 and FLAG_UPDATED_SYSTEM_APP is 128, so the masked values are 0, 1,
            // 128 or 129. An app carrying both bits (129) sorts before one with only FLAG_SYSTEM
            // (1), which sorts before an app with neither (0).
            int systemFlag = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            int A_appFlag = a.activityInfo.applicationInfo.flags & systemFlag;
            int B_appFlag = b.activityInfo.applicationInfo.flags & systemFlag;
            if (A_appFlag != B_appFlag) { // bigger app flag first
                return A_appFlag >= B_appFlag ? -1 : 1;
            } else {
                // Package names are matched exactly against the resource list; this step decides
                // only when exactly one of the two is listed.
                boolean a_isSocialApp = socialAppPackages.contains(a.activityInfo.packageName);
                boolean b_isSocialApp = socialAppPackages.contains(b.activityInfo.packageName);
                if (a_isSocialApp && !b_isSocialApp) {
                    return -1;
                } else if (!a_isSocialApp && b_isSocialApp) {
                    return 1;
                } else {
                    // An empty or null label falls back to the activity class name, so the
                    // collator receives a non-null string.
                    CharSequence A_name = a.loadLabel(pm);
                    if (TextUtils.isEmpty(A_name)) {
                        A_name = a.activityInfo.name;
                    }
                    CharSequence B_name = b.loadLabel(pm);
                    if (TextUtils.isEmpty(B_name)) {
                        B_name = b.activityInfo.name;
                    }
                    // Reached only when priority, flag bits and social membership all tie. Labels
                    // equal under primary strength return 0.
                    return collator.compare(A_name.toString(), B_name.toString());
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets callers infer T as RuntimeException, so checked exceptions
        // escape without a throws clause. The return type exists only so callers can write throw
        // sneakyThrow(t) and the compiler sees that path end.
        throw (T) thrown;
    }
}

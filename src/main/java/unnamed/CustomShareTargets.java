/*
 * Static helpers a share chooser uses to merge the app's own targets with the activities the
 * system resolved. queryCustomTargets builds the custom list, filterTargets drops entries with no
 * activity, and removeDuplicates strips from the system list each activity that the custom list
 * also names. When a target is picked, handlesLaunch decides whether this app starts it, and
 * launch does so by class name. Icons come from the target's own icon resource when it has one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.mitara.notes.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own share targets, which the chooser lists ahead of the system's: the Weibo share.
 * They are this app's activities, so the chooser starts them itself.
 */
public class CustomShareTargets {

    /**
     * The list always holds exactly one entry, even when it has no activity, so callers run
     * filterTargets on it.
     */
    public static List<ResolveInfo> queryCustomTargets(Context context, Intent intent) {
        List<ResolveInfo> targets = new ArrayList<>();
        targets.add(new ShareTargetBuilder(context).weiboResolveInfo());
        return targets;
    }

    /** Drops the targets whose activity was not found. */
    public static void filterTargets(List<ResolveInfo> targets) {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // visited.
        for (int i = targets.size() - 1; i >= 0; i--) {
            if (targets.get(i).activityInfo == null) {
                targets.remove(i);
            }
        }
    }

    /** Removes from the queried list the activities that the custom list already holds. */
    public static void removeDuplicates(List<ResolveInfo> resolves, List<ResolveInfo> customTargets) {
        for (int i = resolves.size() - 1; i >= 0; i--) {
            ResolveInfo resolve = resolves.get(i);
            for (ResolveInfo custom : customTargets) {
                // An entry matches only when both its package and its activity class name match,
                // so another activity from the same package stays.
                if (TextUtils.equals(resolve.activityInfo.packageName, custom.activityInfo.packageName)
                        && TextUtils.equals(resolve.activityInfo.name, custom.activityInfo.name)) {
                    resolves.remove(i);
                    break;
                }
            }
        }
    }

    public static boolean handlesLaunch(Context context, ResolveInfo resolveInfo, Intent intent) {
        // True only for an activity in this app's own package, whatever the intent holds.
        return resolveInfo.activityInfo != null
                && TextUtils.equals(resolveInfo.activityInfo.packageName, context.getPackageName());
    }

    public static void launch(Context context, ResolveInfo resolveInfo, Intent intent) {
        intent.setClassName(context, resolveInfo.activityInfo.name);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Drawable getWeiboIcon(Context context) {
        return context.getDrawable(R.drawable.com_sina_weibo_icon);
    }

    public static boolean hasCustomIcon(ResolveInfo resolveInfo) {
        // ResolveInfo.icon is 0 when no icon resource was set.
        return resolveInfo.icon > 0;
    }

    /**
     * The id is looked up in this app's resources.
     */
    public static Drawable loadCustomIcon(Context context, ResolveInfo resolveInfo) {
        return context.getDrawable(resolveInfo.icon);
    }
}

/*
 * Builds the share targets offered for a note as ResolveInfo entries that point at this app's own
 * share activities, each with its own label and icon. Every entry comes from createResolveInfo,
 * which looks the activity up through the package manager and then replaces its label and icon.
 * getShareTargets puts the copy-link entry first and adds Weixin only when ShareFeatureConfig
 * reports it available. The Weibo entries are built on request by separate public methods.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mitara.notes.base.R;
import com.mitara.notes.share.ShareCopyLinkActivity;
import com.mitara.notes.share.ShareWeixinFriendsActivity;
import com.mitara.notes.share.v2.weibo.LongWeiboShareActivity;
import com.mitara.notes.share.v2.weibo.WeiboShareActivity;

import java.util.ArrayList;

public class ShareMenuBuilder {

    private Context context = null;
    private ShareFeatureConfig shareChecker;

    public ShareMenuBuilder(Context context) {
        // Keeps the application context so the builder does not hold on to a shorter-lived one
        // such as an activity.
        this.context = context.getApplicationContext();
        this.shareChecker = new ShareFeatureConfig(this.context);
    }

    private ResolveInfo createCopyLinkInfo() {
        return createResolveInfo(R.string.webpage_chooser_item_copy, R.drawable.webpage_copylink, ShareCopyLinkActivity.class);
    }

    private ResolveInfo createResolveInfo(int labelResId, int iconResId, Class<?> cls) {
        ResolveInfo resolveInfo = new ResolveInfo();
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, cls);
        try {
            // The activity must be declared in this app's manifest. If the lookup fails, the stack
            // trace is printed and the returned ResolveInfo has no activityInfo set.
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName,
                    PackageManager.GET_INTENT_FILTERS);
            resolveInfo.activityInfo = activityInfo;
            activityInfo.labelRes = labelResId;
            activityInfo.icon = iconResId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resolveInfo;
    }

    private ResolveInfo createWeixinInfo() {
        return createResolveInfo(R.string.webpage_chooser_item_weixin_timeline,
                R.drawable.webpage_weichat_friends,
                ShareWeixinFriendsActivity.class);
    }

    public static boolean isWeiboInfo(Context context, ResolveInfo info) {
        // Matches both the long and the normal Weibo entries, since both use the same label, but
        // only when the entry belongs to this app's package.
        return (info.activityInfo.labelRes == R.string.share_note_weibo) &&
                (info.activityInfo.packageName.equals(context.getPackageName()));
    }

    public ArrayList<ResolveInfo> getShareTargets(boolean needShareNote) {
        ArrayList<ResolveInfo> list = new ArrayList<>();
        // With needShareNote false the list comes back empty.
        if (needShareNote) {
            list.add(0, createCopyLinkInfo());

            if (shareChecker.isWeixinAvailable()) {
                list.add(createWeixinInfo());
            }
        }
        return list;
    }

    public ResolveInfo createLongWeiboInfo() {
        return createResolveInfo(R.string.share_note_weibo, R.drawable.com_sina_weibo_icon, LongWeiboShareActivity.class);
    }

    public ResolveInfo createWeiboInfo() {
        return createResolveInfo(R.string.share_note_weibo, R.drawable.com_sina_weibo_icon, WeiboShareActivity.class);
    }
}

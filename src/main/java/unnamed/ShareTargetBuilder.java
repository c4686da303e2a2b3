/*
 * Builds ResolveInfo entries that point at this app's own share activities. Each entry comes from
 * createResolveInfo, which looks the activity up through the package manager and then replaces its
 * label and icon with fixed resources. buildShareTargets assembles the forward list, gated by
 * ShareFeatureConfig. The two public single-entry methods return share entries that
 * isOwnWeiboShare later recognizes by label and package.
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

public class ShareTargetBuilder {
    private Context appContext;
    private ShareFeatureConfig shareConfig;

    public ShareTargetBuilder(Context context) {
        appContext = context.getApplicationContext();
        shareConfig = new ShareFeatureConfig(appContext);
    }

    private ResolveInfo copyLinkResolveInfo() {
        return createResolveInfo(R.string.webpage_chooser_item_copy,
                R.drawable.webpage_copylink,
                ShareCopyLinkActivity.class);
    }

    /**
     * If NameNotFoundException is thrown, the stack trace is printed and a ResolveInfo with
     * activityInfo left unset is returned, so callers always receive an object. Label and icon are
     * written after the lookup and replace the values the manifest declared.
     */
    private ResolveInfo createResolveInfo(int label, int icon, Class<?> activity) {
        ResolveInfo resolveInfo = new ResolveInfo();
        PackageManager pm = appContext.getPackageManager();
        ComponentName cn = new ComponentName(appContext, activity);
        try {
            ActivityInfo info = pm.getActivityInfo(cn, 32);
            resolveInfo.activityInfo = info;
            info.labelRes = label;
            info.icon = icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resolveInfo;
    }

    private ResolveInfo weixinTimelineResolveInfo() {
        return createResolveInfo(R.string.webpage_chooser_item_weixin_timeline,
                R.drawable.webpage_weichat_friends,
                ShareWeixinFriendsActivity.class);
    }

    /**
     * Matches entries from longWeiboResolveInfo or weiboResolveInfo, since both set labelRes to
     * share_note_weibo. The package check rejects other apps' entries that carry the same numeric
     * id.
     */
    public static boolean isOwnWeiboShare(Context context, ResolveInfo resolveInfo) {
        return resolveInfo.activityInfo.labelRes == R.string.share_note_weibo
                && resolveInfo.activityInfo.packageName.equals(context.getPackageName());
    }

    /**
     * Returns an empty list when isForwardNotShare is false. Otherwise copy-link comes first,
     * followed by the timeline entry only when the config reports it available.
     */
    public ArrayList<ResolveInfo> buildShareTargets(boolean isForwardNotShare) {
        ArrayList<ResolveInfo> resolveInfoList = new ArrayList<>();
        if (isForwardNotShare) {
            resolveInfoList.add(0, copyLinkResolveInfo());
            if (shareConfig.isWeixinAvailable()) {
                resolveInfoList.add(weixinTimelineResolveInfo());
            }
        }
        return resolveInfoList;
    }

    public ResolveInfo longWeiboResolveInfo() {
        return createResolveInfo(R.string.share_note_weibo,
                R.drawable.com_sina_weibo_icon,
                LongWeiboShareActivity.class);
    }

    public ResolveInfo weiboResolveInfo() {
        return createResolveInfo(R.string.share_note_weibo,
                R.drawable.com_sina_weibo_icon,
                WeiboShareActivity.class);
    }
}

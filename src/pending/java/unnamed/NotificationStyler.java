/*
 * Restyles a push notification on a Notification.Builder using the colors, bitmaps and switches in
 * PushNotificationExtra and NotificationBody. applyToBuilder is the entry point. It inflates the
 * builder's standard content view into a live View so that system view ids can be found by name
 * and their current colors and sizes read. It then either swaps in a custom layout from
 * createCustomRemoteViews or recolors the standard view in place and inserts a background layer.
 * The helpers act on an id only when the inflated view holds a view of the expected type there.
 * Scaled bitmaps are written back into body.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.common.notification.R;
import com.bytedance.notification.extra.PushNotificationExtra;
import com.ss.android.message.util.ToolUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NotificationStyler {
    private Context context;
    private NotificationBody body;
    private PushNotificationExtra pushExtra;
    /**
     * The pushExtra null check happens only in applyToBuilder; body is read and modified there and
     * in createCustomRemoteViews.
     */
    public NotificationStyler(Context ctx, PushNotificationExtra extra, NotificationBody body) {
        context=ctx;
        pushExtra=extra;
        this.body=body;
    }

    /**
     * Returns null for a null contentView. Otherwise it fills the custom layout, copying the pixel
     * text size and, unless pushExtra sets a color, the current color of the system title and text
     * views in contentView.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private RemoteViews createCustomRemoteViews(View contentView) {
        if(contentView==null)
            return null;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.notification_style_layout_xm);
        remoteViews.setBitmap(R.id.notification_background_img,"setImageBitmap", pushExtra.OooOo00);
        //来自原始View的大字 setTextViewTextSize
        TextView titleTv= contentView.findViewById(Resources.getSystem().getIdentifier("title", "id", "android"));
        // A color of 0 in pushExtra means no override, so the system title's own color is kept.
        remoteViews.setTextColor(R.id.push_notification_title,pushExtra.OooOo==0?titleTv.getCurrentTextColor():pushExtra.OooOo);
        remoteViews.setTextViewTextSize(R.id.push_notification_title, TypedValue.COMPLEX_UNIT_PX,titleTv.getTextSize());
        remoteViews.setTextViewText(R.id.push_notification_title, body.title);

        TextView textTv= contentView.findViewById(Resources.getSystem().getIdentifier("text", "id", "android"));
        remoteViews.setTextColor(R.id.push_notification_content,pushExtra.OooOoO0==0?textTv.getCurrentTextColor():pushExtra.OooOoO0);
        remoteViews.setTextViewTextSize(R.id.push_notification_content, TypedValue.COMPLEX_UNIT_PX,textTv.getTextSize());
        remoteViews.setTextViewText(R.id.push_notification_content, body.content);

        // Type 1 is promoted to 2, so when imageBitmap is present both types take the picture
        // path.
        if(body.imageType==1)
            body.imageType =2;
        if (body.imageBitmap!= null&& body.imageType==2) {
            // When isMiui12 is true, the picture keeps its size in the small_picture view and the
            // icon is scaled to 24dp. Otherwise the picture is scaled to 40dp and shown as the
            // icon with 4dp padding, and small_picture is hidden.
            if (RomDetector.getInstance().isMiui12()){
                int size = DpConverter.dpToPx(context, 24.0F);
                remoteViews.setBitmap(R.id.push_notification_small_picture,"setImageBitmap", body.imageBitmap);
                remoteViews.setViewVisibility(R.id.push_notification_small_picture,View.VISIBLE);
                // body.iconBitmap is replaced by the scaled copy, so later readers see the smaller
                // bitmap.
                body.iconBitmap= Bitmap.createScaledBitmap(body.iconBitmap, size,size,true);
                remoteViews.setBitmap(R.id.push_notification_small_icon,"setImageBitmap", body.iconBitmap);
            }else {
                int size = DpConverter.dpToPx(context, 40.0F);
                body.imageBitmap = Bitmap.createScaledBitmap(body.imageBitmap, size, size, true);
                remoteViews.setBitmap(R.id.push_notification_small_icon, "setImageBitmap", body.imageBitmap);
                int padding=DpConverter.dpToPx(context,4.0F);
                remoteViews.setViewPadding(R.id.push_notification_small_icon,padding,padding,padding,padding);
                remoteViews.setViewVisibility(R.id.push_notification_small_picture, View.GONE);
            }
        }else {
            // With no picture to show, only the icon is used: 24dp when isMiui12 is true,
            // otherwise 36dp with 4dp padding.
            if (RomDetector.getInstance().isMiui12()){
                int size = DpConverter.dpToPx(context, 24.0F);
                body.iconBitmap= Bitmap.createScaledBitmap(body.iconBitmap, size,size,true);
            }else {
                int size = DpConverter.dpToPx(context, 36.0F);
                body.iconBitmap = Bitmap.createScaledBitmap(body.iconBitmap, size, size, true);
                int padding=DpConverter.dpToPx(context,4.0F);
                remoteViews.setViewPadding(R.id.push_notification_small_icon,padding,padding,padding,padding);
            }
            remoteViews.setBitmap(R.id.push_notification_small_icon, "setImageBitmap", body.iconBitmap);
            remoteViews.setViewVisibility(R.id.push_notification_small_picture, View.GONE);
        }
        return remoteViews;
    }

    /**
     * Walks the tree depth-first and appends the id of each TextView leaf in traversal order.
     * ViewGroups are searched but never added, and a TextView without an id contributes
     * View.NO_ID.
     */
    private void collectTextViewIds(View view, List<Integer> outList) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child == null) continue;
                collectTextViewIds(child, outList);
            }
        } else if (view instanceof TextView) {
            outList.add(view.getId());
        }
    }

    /**
     * Only sets the text when the system app_name_text id resolves to a TextView inside
     * contentView.
     */
    private void setAppNameText(RemoteViews target, View contentView, String text) {
        int appNameId = Resources.getSystem().getIdentifier("app_name_text", "id", "android");
        if (contentView.findViewById(appNameId) instanceof TextView) {
            target.setTextViewText(appNameId, text);
        }
    }

    /**
     * A value of 0 in any color field means no change. OooOo0o colors the app name, time and
     * divider. On the brand matched by ToolUtils, it also colors the sub_time ids from that
     * brand's package.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void applyTextColors(RemoteViews target, View contentView){
        if (pushExtra.OooOo0o != 0){
            setTextColorByName(target, "app_name_text", "id", "android", pushExtra.OooOo0o, contentView);
            setTextColorByName(target, "time_divider", "id", "android", pushExtra.OooOo0o, contentView);
            setTextColorByName(target, "time", "id", "android", pushExtra.OooOo0o, contentView);
            if (ToolUtils.isTargetBrandDevice(ToolUtils.VIVO)){
                // When OooOoOO is set, the brand's sub-time views are made transparent instead of
                // taking OooOo0o.
                if (pushExtra.OooOoOO) {
                    setTextColorByName(target, "sub_time_divider", "id", "vivo", Color.TRANSPARENT, contentView);
                    setTextColorByName(target, "sub_time", "id", "vivo", Color.TRANSPARENT, contentView);
                }else {
                    setTextColorByName(target, "sub_time_divider", "id", "vivo", pushExtra.OooOo0o, contentView);
                    setTextColorByName(target, "sub_time", "id", "vivo", pushExtra.OooOo0o, contentView);
                }
            }
        }

        // This runs after the OooOo0o block, so when OooOoOO is set, transparency overrides any
        // time color set above.
        if (pushExtra.OooOoOO){
            setTextColorByName(target, "time", "id", "android", Color.TRANSPARENT, contentView);
            setTextColorByName(target, "time_divider", "id", "android", Color.TRANSPARENT, contentView);
        }

        if (pushExtra.OooOo != 0){
            setTextColorByName(target, "title", "id", "android", pushExtra.OooOo, contentView);
        }

        if (pushExtra.OooOoO0 != 0){
            setTextColorByName(target, "text", "id", "android", pushExtra.OooOoO0, contentView);
        }
    }

    /**
     * Changes visibility only when the named system id resolves to an ImageView in contentView.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void setViewVisibilityByName(RemoteViews target, String resName, String defType, String defPackage, int visibility, View contentView){
        int viewId = Resources.getSystem().getIdentifier(resName, defType, defPackage);
        if (contentView.findViewById(viewId) instanceof ImageView) {
            target.setViewVisibility(viewId, visibility);
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name; the instanceof check skips the call unless
     * contentView holds a TextView under the resulting id.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void setTextColorByName(RemoteViews target, String resName, String defType, String defPackage, int textColor, View contentView){
        int viewId = Resources.getSystem().getIdentifier(resName, defType, defPackage);
        if (contentView.findViewById(viewId) instanceof TextView) {
            target.setTextColor(viewId, textColor);
        }
    }

    /**
     * Returns b untouched when pushExtra is null, when Oooo0oo is set, or when OooOOo0 is false.
     * Otherwise it modifies and returns the same builder.
     */
    public Notification.Builder applyToBuilder(Notification.Builder b){
        if(pushExtra==null||pushExtra.Oooo0oo||!pushExtra.OooOOo0)
            return b;
        // Icon.createWithBitmap needs API 23, so older versions get no changes at all.
        if (Build.VERSION.SDK_INT >= 23) {
            b.setSmallIcon(Icon.createWithBitmap(body.iconBitmap));
            if (pushExtra.OooOoOO){
                b.setShowWhen(false);
                // Moves the timestamp forward by OooOoo0 days in milliseconds; for example 1 adds
                // 86,400,000 ms.
                b.setWhen(System.currentTimeMillis() + pushExtra.OooOoo0 * 24 * 3600 * 1000);
            }
            // The content view is restyled only when OooOOo is not -1 or when OooOOoo has text.
            if ( (pushExtra.OooOOo != -1) ||
                    !TextUtils.isEmpty(pushExtra.OooOOoo) ) {
                RemoteViews remoteViews = b.build().contentView;
                // When the built notification carries no content view, API 24 and later ask the
                // builder to create its standard one.
                if (remoteViews == null && Build.VERSION.SDK_INT >= 24) {
                    remoteViews = b.createContentView();
                }
                if (remoteViews != null) {
                    // Inflating gives a real View tree, so findViewById can test system ids and
                    // the text colors and sizes can be read. The FrameLayout only serves as the
                    // parent argument.
                    View contentView = remoteViews.apply(context.getApplicationContext(), new FrameLayout(context.getApplicationContext()));
                    if (RomDetector.getInstance().isMiuiAbove12()){
                        // Adds 2dp of left padding to the system icon view.
                        remoteViews.setViewPadding(Resources.getSystem().getIdentifier("icon", "id", "android"),DpConverter.dpToPx(context,2.0F),0,0,0);
                    }
                    // When a version is reported but isMiuiAbove12 is false, the standard view is
                    // replaced by the custom layout. The color helpers still check ids against the
                    // inflated contentView.
                    if (RomDetector.getInstance().hasMiuiVersion() && !RomDetector.getInstance().isMiuiAbove12()) {
                        remoteViews = createCustomRemoteViews(contentView);
                        applyTextColors(remoteViews, contentView);
                    } else {
                        // Every TextView leaf is first set to black; applyTextColors runs
                        // afterwards, so its specific colors win.
                        if (pushExtra.Oooo0OO){
                            List<Integer> textIds = new ArrayList<>();
                            collectTextViewIds(contentView, textIds);
                            for (Integer id : textIds) {
                                remoteViews.setTextColor(id, Color.BLACK);
                            }
                        }
                        applyTextColors(remoteViews,contentView);
                         //修改应用名称为代理应用名称
                        if (pushExtra.Oooo0oO!= null && pushExtra.Oooo0oO.OooOoOO==2) {
                            // The app name text is replaced with Oooo0oO.OooOo only when Oooo0oO
                            // is present and its OooOoOO equals 2.
                            setAppNameText(remoteViews, contentView, pushExtra.Oooo0oO.OooOo);
                        }
                        // The background layer gets a bitmap only when OooOo00 is non-null;
                        // otherwise the layout is inserted without one.
                        RemoteViews imageBackRemoteView= new RemoteViews(context.getPackageName(), R.layout.highlight_notification_image_back);
                        if (pushExtra.OooOo00!= null)
                            imageBackRemoteView.setBitmap(R.id.notification_background_img, "setImageBitmap", pushExtra.OooOo00);
                        try {
                            // The three-argument addView is looked up by reflection and inserts
                            // the background as child 0 of status_bar_latest_event_content. Any
                            // failure is printed and skipped, so the other styling still applies.
                            Method method = RemoteViews.class.getMethod("addView", int.class, RemoteViews.class, int.class);
                            method.setAccessible(true);
                            method.invoke(remoteViews, Resources.getSystem().getIdentifier("status_bar_latest_event_content", "id", "android"),
                                    imageBackRemoteView, 0);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Replays all queued RemoteViews actions onto the already inflated
                        // contentView.
                        remoteViews.reapply(context.getApplicationContext(), contentView);
                    }
                    // The alerted icon is hidden only when that system id is an ImageView in
                    // contentView.
                    if (pushExtra.OooOoOO){
                        setViewVisibilityByName(remoteViews, "alerted_icon", "id", "android", View.GONE, contentView);
                    }
                    // remoteViews can be null here when createCustomRemoteViews returned null. The
                    // same views serve as both the collapsed and the expanded layout, and only on
                    // API 24 and later.
                    if (remoteViews != null && Build.VERSION.SDK_INT >= 24) {
                        b.setCustomBigContentView(remoteViews);
                        b.setCustomContentView(remoteViews);
                    }
                }
            }
        }
        return b;
    }
}

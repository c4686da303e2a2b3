/*
 * Backs a list of other apps, each row showing icon, title, description and an Open or Install
 * button chosen by the item's installed flag. Items live in an AppList; reload and setApps fill
 * it, then refreshInstalledState matches them against launcher activities from the package manager
 * and records launch activities before the list is persisted under this app's package name.
 * setAppChecked lets callers update one item after an install or removal. Install taps either open
 * the app store or go through downloadApp, which picks an immediate download, a confirm dialog or
 * a pending notification from the network type.
 */
package com.draberen.moreapps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draberen.libmoreapps.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppDownloader;
import unnamed.DownloadNotifier;
import unnamed.FlaggedValue;
import unnamed.OptionItem;
import unnamed.NetUtils;
import unnamed.HeliosHookDispatcher;

public class ProductAdapter extends BaseAdapter {

    private Context context;
    private AppList appList;
    /**
     * Read once in the constructor, so the install button's choice between app store and download
     * reflects the connection when the adapter was created.
     */
    private boolean isWifiConnected;


    public ProductAdapter(Context context) {
        // Passes a null filter array on to AppList.
        this(context, null);
    }

    public ProductAdapter(Context context, int[] filterPkgIdArray) {
        this.context = context;
        appList = new AppList(context, filterPkgIdArray);
        isWifiConnected = NetUtils.isWifiConnected(context);
    }

    public void reload() {
        // Order matters: installed state and launch activities are refreshed after clear and only
        // then written out, so the persisted data includes them.
        appList.clear();
        refreshInstalledState();
        appList.persist(context.getPackageName());
    }

    public void setApps(ArrayList<AppList.AppItem> apps) {
        // Null or empty input is ignored, leaving the current items and persisted data untouched.
        if (apps != null && apps.size() > 0) {
            appList.setItems(apps);
            refreshInstalledState();
            appList.persist(context.getPackageName());
        }
    }

    public boolean setAppChecked(String pkgName, boolean checked) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        // Linear scan that stops at the first item with this package name; returns false, changing
        // nothing, when the name is empty or no item matches.
        for (int i=0; i<appList.size(); i++) {
            AppList.AppItem item = appList.getItem(i);
            if (pkgName.equals(item.packageName)) {
                item.installed = checked;
                if (checked) {
                    // Marking an item installed also looks up and stores its launcher activity, so
                    // the Open button has a component to start.
                    recordLaunchActivity(pkgName);
                } else {
                    // Clear launch activity since app uninstalled.
                    appList.setLaunchActivity(pkgName, null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * When the HeliosHookDispatcher result reports it was intercepted, its value replaces the
     * PackageManager query. Otherwise the package manager is queried directly. This is the same as
     * queryActivitiesSafe.
     */
    private static List queryActivities(PackageManager pm, Intent intent, int flags) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", pm, new Object[]{intent, Integer.valueOf(flags)}, "java.util.List", new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (result.isFlag()) {
            return (List) result.getValue();
        }
        return pm.queryIntentActivities(intent, flags);
    }

    private static List queryActivitiesSafe(PackageManager pm, Intent intent, int flags) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", pm, new Object[]{intent, Integer.valueOf(flags)}, "java.util.List", new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (result.isFlag()) {
            return (List) result.getValue();
        }
        return pm.queryIntentActivities(intent, flags);
    }

    private void refreshInstalledState() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Queries every launcher activity on the device with no package filter, so one pass covers
        // all items.
        final List apps = queryActivitiesSafe(context.getPackageManager(), mainIntent, 0);

        if (!apps.isEmpty()) {
            Iterator iterator = apps.iterator();
            while (iterator.hasNext()) {
                ResolveInfo ri = (ResolveInfo) iterator.next();
                String pkgName = ri.activityInfo.packageName;
                // Each resolved activity is compared with every item; a match records that
                // activity's class name as the launch activity and sets installed. Unmatched items
                // keep their previous installed value, since nothing here sets it to false.
                for (int i=0; i<appList.size(); i++) {
                    AppList.AppItem item = appList.getItem(i);
                    if (pkgName.equals(item.packageName)) {
                        appList.setLaunchActivity(item.packageName, ri.activityInfo.name);
                        item.installed = true;
                    }
                }
            }
        }
    }

    private void recordLaunchActivity(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Restricts the query to one package; the loop below still checks the package and stops at
        // the first matching activity.
        mainIntent.setPackage(packageName);
        List apps = queryActivities(context.getPackageManager(), mainIntent, 0);
        if (!apps.isEmpty()) {
            Iterator iterator = apps.iterator();
            ResolveInfo ri;
            String pkgName;
            while (iterator.hasNext()) {
                ri = (ResolveInfo) iterator.next();
                pkgName = ri.activityInfo.packageName;
                if (pkgName.equals(packageName)) {
                    appList.setLaunchActivity(packageName, ri.activityInfo.name);
                    break;
                }
            }
        }
    }

    private void launchApp(String pkgName) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setComponent(appList.getLaunchComponent(pkgName));
        // Any exception from startActivity is caught and dropped, so a failed launch shows no
        // message.
        try {
            context.startActivity(launchIntent);
        } catch (Exception e) {
        }
    }

    private void downloadApp(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        String url = appList.getDownloadUrl(pkgName);
        // Network types: 1 downloads at once, 2 asks first through showDownloadDialog, 0 queues a
        // pending download notification and shows a no-network toast; any other type, or a null
        // URL, does nothing.
        int connectType = NetUtils.getNetworkType(context);
        if (url != null) {
            if (connectType == 1) {
                new AppDownloader(context).download(pkgName, url);
            } else if (connectType == 2) {
                showDownloadDialog(pkgName, url);
            } else if (connectType == 0) {
                DownloadNotifier.notifyPending(context, pkgName, url);
                String msg = context.getString(R.string.download_no_net);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showDownloadDialog(final String appName, final String url) {
        // Wraps the context in the light device-default theme so the dialog's look does not depend
        // on the theme of the context passed in.
        final ContextThemeWrapper themeContext = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
        AlertDialog dialog = new AlertDialog
                .Builder(themeContext)
                .setTitle(context.getString(R.string.download_dialog_title))
                .setMessage(context.getString(R.string.download_dialog_message))
                .setNegativeButton(context.getString(R.string.download_dialog_cancel)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.download_dialog_download)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // appName carries the package name from downloadApp and is passed on as
                        // the download's first argument.
                        new AppDownloader(context).download(appName, url);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Inflates a new row only when there is no recycled view; for a recycled row the text,
        // icon and button below are set again for the new position.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.product_list_item, null);
        } else {
            view = convertView;
        }

        // With three items, positions 0, 1 and 2 get top, middle and bottom backgrounds; with one
        // item the first check wins, so that row gets the top background.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.list_item_top);
        } else if (position == (appList.size() - 1)) {
            view.setBackgroundResource(R.drawable.list_item_bottom);
        } else {
            view.setBackgroundResource(R.drawable.list_item_middle);
        }
        AppList.AppItem item = appList.getItem(position);
        if (item != null) {
            ImageView icon = (ImageView)view.findViewById(R.id.product_app_icon);
            if (icon != null) {
                icon.setImageBitmap(item.icon);
            }
            TextView name = (TextView)view.findViewById(R.id.product_app_name);
            name.setText(item.title);
            TextView describe = (TextView)view.findViewById(R.id.product_app_describe);
            describe.setText(item.describe);
            final Button button = (Button)view.findViewById(R.id.product_app_operation);
            final String packageName = item.packageName;
            // The listener is replaced on every bind so a recycled row never keeps the action of
            // the item it showed before.
            if (item.installed) {
                button.setText(R.string.app_open_txt);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchApp(packageName);
                    }
                });
            } else {
                button.setText(R.string.app_install_txt);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Go to the app store directly instead of downloading in place.
                        if (isWifiConnected) {
                            // When Wi-Fi was connected at construction the store page opens;
                            // otherwise downloadApp decides by the current network type.
                            NetUtils.openAppStore(context, packageName);
                        } else {
                            downloadApp(packageName);
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports enabled, so the list treats all rows as clickable even though actions
        // go through each row's button.
        return true;
    }
}

/*
 * Backs a list of other apps. It wraps a ProductList, marks entries whose package has a launcher
 * activity on the device as installed, and renders each row with an open or an install button.
 * refresh and setProductList both load entries, then call markInstalledApps to record launch
 * activities, then remove the host app's own package name. Row buttons call launchApp for
 * installed entries. For other entries they either hand off to NetworkUtil's external installer or
 * call startDownload, which branches on the network type. updateItemState lets callers reflect one
 * package being added or removed without a full reload.
 */
package com.draberen.moreapps;

import android.app.AlertDialog;
import android.content.ComponentName;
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

import unnamed.BrowserDownloader;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.NetworkUtil;
import unnamed.OptionItem;
import unnamed.PendingDownloadStore;

public class AppListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the entries, their installed flags and their launch activities; getCount, getItem and
     * getView read positions straight from it.
     */
    private ProductList productList;
    /**
     * Read once in the constructor and never re-read. When true, install clicks go to
     * NetworkUtil.installExternally instead of startDownload.
     */
    private boolean downloadEnabled;

    public AppListAdapter(Context context) {
        this(context, null);
    }

    /**
     * excludePackages is passed straight to ProductList, and the one-argument constructor passes
     * null. Installed flags are only set by markInstalledApps, which the constructor does not
     * call.
     */
    public AppListAdapter(Context context, int[] excludePackages) {
        this.context = context;
        productList = new ProductList(context, excludePackages);
        downloadEnabled = NetworkUtil.useExternalInstaller(context);
    }

    /**
     * Used by markInstalledPackage for a single-package query; markInstalledApps uses
     * queryActivitiesFallback, which is built the same way.
     */
    private static List queryActivities(PackageManager pm, Intent intent, int flags) {
        // Lets the hook dispatcher supply the result before falling back to queryIntentActivities
        HeliosHookDispatcher heliosHookDispatcher = new HeliosHookDispatcher();
        FlaggedValue flaggedValue = heliosHookDispatcher.dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities",
            pm, new Object[] { intent, flags }, "java.util.List", new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (flaggedValue.isFlag()) {
            return (List) flaggedValue.getValue();
        }
        return pm.queryIntentActivities(intent, flags);
    }

    private static List queryActivitiesFallback(PackageManager pm, Intent intent, int flags) {
        // Lets the hook dispatcher supply the result before falling back to queryIntentActivities
        HeliosHookDispatcher heliosHookDispatcher = new HeliosHookDispatcher();
        FlaggedValue flaggedValue = heliosHookDispatcher.dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities",
            pm, new Object[] { intent, flags }, "java.util.List", new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (flaggedValue.isFlag()) {
            return (List) flaggedValue.getValue();
        }
        return pm.queryIntentActivities(intent, flags);
    }

    /**
     * Downloads an entry that is not installed, without the external installer. An empty name or a
     * missing download URL ends here silently. The value from getNetworkType picks the path: 1
     * downloads at once, 2 asks first in a dialog, 0 queues the download, and any other value does
     * nothing.
     */
    private void startDownload(final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String url = productList.getDownloadUrl(packageName);
        int networkType = SmartisanAppUtils.getNetworkType(context);
        if (url == null) {
            return;
        }
        if (networkType == 1) {
            new BrowserDownloader(context).download(packageName, url);
        } else if (networkType == 2) {
            showDownloadDialog(packageName, url);
        } else if (networkType == 0) {
            // With type 0 nothing is downloaded now; the package and URL are stored and a short
            // toast explains why.
            PendingDownloadStore.addPendingDownload(context, packageName, url);
            String msg = context.getString(R.string.download_no_net);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queries every launcher activity on the device once and scans all entries for each result, so
     * the cost is results times entries. Matching entries get installed = true and the activity as
     * their launch activity. Entries with no match keep their current flag, so this method never
     * clears a flag.
     */
    private void markInstalledApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        List apps = queryActivitiesFallback(pm, intent, 0);
        if (apps.isEmpty()) {
            return;
        }
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            String pkgName = resolveInfo.activityInfo.packageName;
            for (int i = 0; i < productList.size(); i++) {
                ProductList.ProductItem item = productList.getItem(i);
                // A package with several launcher activities matches once per activity, so the
                // last one returned becomes its launch activity.
                if (pkgName.equals(item.packageName)) {
                    productList.setLaunchActivity(item.packageName, resolveInfo.activityInfo.name);
                    item.installed = true;
                }
            }
        }
    }

    /**
     * Unlike markInstalledApps, this restricts the query to one package and stores only the first
     * matching activity. It does not set the installed flag; updateItemState sets that itself.
     */
    private void markInstalledPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        PackageManager pm = context.getPackageManager();
        List apps = queryActivities(pm, intent, 0);
        if (apps.isEmpty()) {
            return;
        }
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                productList.setLaunchActivity(packageName, resolveInfo.activityInfo.name);
                return;
            }
        }
    }

    /**
     * Uses the component recorded by setLaunchActivity. NEW_TASK is needed because the context may
     * not be an Activity. Any exception from startActivity, such as ActivityNotFoundException, is
     * swallowed, so a failed launch gives the user no feedback.
     */
    private void launchApp(String packageName) {
        ComponentName componentName = productList.getComponentName(packageName);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void showDownloadDialog(final String packageName, final String url) {
        // The themed wrapper makes the dialog use the light device-default theme whatever the
        // context's own theme is. Only the positive button downloads, through the same
        // BrowserDownloader path as network type 1.
        new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light))
            .setTitle(context.getString(R.string.download_dialog_title))
            .setMessage(context.getString(R.string.download_dialog_message))
            .setNegativeButton(context.getString(R.string.download_dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setPositiveButton(context.getString(R.string.download_dialog_download), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new BrowserDownloader(context).download(packageName, url);
                    dialog.dismiss();
                }
            })
            .create()
            .show();
    }

    /**
     * Rebuilds the entries with ProductList.reload, re-derives installed flags with a device-wide
     * launcher query, and drops the host package. It does not call notifyDataSetChanged; the
     * caller must do that.
     */
    public void refresh() {
        productList.reload();
        markInstalledApps();
        productList.removePackage(context.getPackageName());
    }

    public void setProductList(ArrayList<ProductList.ProductItem> items) {
        // A null or empty list is ignored and the current entries stay. Non-empty input gets the
        // same marking and host removal as refresh, again without notifyDataSetChanged.
        if (items != null && items.size() > 0) {
            productList.setItems(items);
            markInstalledApps();
            productList.removePackage(context.getPackageName());
        }
    }

    /**
     * Returns true if an entry has this package, and false for an empty name or no match. Only the
     * first matching entry is updated. Installing re-queries that one package for its launch
     * activity; uninstalling clears the launch activity to null.
     */
    public boolean updateItemState(String packageName, boolean isInstalled) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (int i = 0; i < productList.size(); i++) {
            ProductList.ProductItem item = productList.getItem(i);
            if (packageName.equals(item.packageName)) {
                item.installed = isInstalled;
                if (isInstalled) {
                    markInstalledPackage(packageName);
                } else {
                    productList.setLaunchActivity(packageName, null);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.getItem(position);
    }

    /**
     * The position doubles as the id, so ids change when entries are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // A recycled row is reused as is. When the item is found, every field below is set again,
        // including the button's click listener, so the row does not keep a previous entry's
        // action.
        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.product_list_item, null);
        }
        // The first row gets the top background, the last row the bottom background and the rest
        // the middle one. With a single row, position 0 is both first and last, and top wins
        // because it is checked first.
        if (position == 0) {
            itemView.setBackgroundResource(R.drawable.list_item_top);
        } else if (position == productList.size() - 1) {
            itemView.setBackgroundResource(R.drawable.list_item_bottom);
        } else {
            itemView.setBackgroundResource(R.drawable.list_item_middle);
        }
        ProductList.ProductItem item = productList.getItem(position);
        if (item != null) {
            ImageView iconView = itemView.findViewById(R.id.product_app_icon);
            if (iconView != null) {
                iconView.setImageBitmap(item.icon);
            }
            ((TextView) itemView.findViewById(R.id.product_app_name)).setText(item.name);
            ((TextView) itemView.findViewById(R.id.product_app_describe)).setText(item.description);
            Button button = itemView.findViewById(R.id.product_app_operation);
            // Copied into a final local so that each click listener captures this row's package
            // name.
            final String pkg = item.packageName;
            if (item.installed) {
                button.setText(R.string.app_open_txt);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchApp(pkg);
                    }
                });
            } else {
                button.setText(R.string.app_install_txt);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // downloadEnabled was fixed when the adapter was built, so a later change
                        // in NetworkUtil's answer is not seen until a new adapter is made.
                        if (downloadEnabled) {
                            NetworkUtil.installExternally(context, pkg);
                        } else {
                            startDownload(pkg);
                        }
                    }
                });
            }
        }
        return itemView;
    }
}

/*
 * Shows a list of other apps in a layout that sizes its list to fit every row. The list is filled
 * first from config text cached in the app's external files directory. When the calendar day has
 * changed since the last recorded check, a background task compares a remote version number with
 * the stored one and may fetch, cache and parse a newer config. The task keeps the last check
 * time, the known version and an update-pending flag in AppsPreferences, which isUpdateDue reads
 * on later runs. While attached to a window, the view tracks package installs and removals and
 * completed downloads, and NetworkUtil.shouldHide can force it to GONE.
 */
package com.draberen.moreapps;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draberen.libmoreapps.R;
import com.draberen.moreapps.ProductList.ProductItem;
import com.draberen.moreapps.download.DownloadApkReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppsPreferences;
import unnamed.NetworkUtil;
import unnamed.NoteVersionInfo;
import unnamed.TextLoader;

public class AppsView extends RelativeLayout {

    private ListView appList;
    private AppListAdapter adapter;

    private Context context;

    public AppsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The adapter must exist before the cache is read, because loadCachedApps puts its parsed
     * items straight into it. If the cache is missing or yields no items, adapter.refresh() is
     * called instead. The list is sized after setAdapter so the measurement sees the adapter's
     * rows, and the remote check is started last.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.more_apps_layout, this);

        adapter = new AppListAdapter(context);
        if (hasCachedFile()) {
            if (!loadCachedApps()) {
                adapter.refresh();
            }
        } else {
            adapter.refresh();
        }
        appList = rootView.findViewById(R.id.app_list);
        appList.setAdapter(adapter);

        setListViewHeightBasedOnChildren(appList);
        refreshIfNeeded();
    }

    /**
     * A check is due when the stored last-update time falls on a different year, month or day than
     * now. For example, a check late one evening makes the view due again just after midnight. It
     * is also due when now is not later than the stored time, so a clock set backwards still
     * triggers a check.
     */
    private boolean isUpdateDue() {
        Calendar nowCal = Calendar.getInstance();
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH);
        int nowDay = nowCal.get(Calendar.DATE);

        long nowMillis = System.currentTimeMillis();

        long lastUpdate = AppsPreferences.getInstance(context).getLastUpdateTime();
        Calendar lastUpdateCal = Calendar.getInstance();
        lastUpdateCal.setTimeInMillis(lastUpdate);
        int lastUpdateYear = lastUpdateCal.get(Calendar.YEAR);
        int lastUpdateMonth = lastUpdateCal.get(Calendar.MONTH);
        int lastUpdateDay = lastUpdateCal.get(Calendar.DATE);

        if (nowYear != lastUpdateYear || nowMonth != lastUpdateMonth || nowDay != lastUpdateDay) {
            return true;
        } else if (nowMillis <= lastUpdate) {
            return true;
        }
        return false;
    }

    /**
     * readLine drops line terminators, so the lines are joined with no newlines between them. If
     * the file is missing or reading fails, the trace is printed and the text read so far is
     * returned, which is an empty string when nothing was read; null is returned only for an empty
     * path.
     */
    private String readFile(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        InputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(filepath);
            br = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * This reads the same file name that saveConfig writes. It returns true only when the parsed
     * list has at least one item, which lets init fall back to adapter.refresh() on empty or
     * unparsable text.
     */
    private boolean loadCachedApps() {
        String filename = "string.xml";
        File cacheDir = context.getApplicationContext().getExternalFilesDir(null);
        String stringFile = cacheDir.toString() + "/" + filename;
        String proString = readFile(stringFile);
        if (!TextUtils.isEmpty(proString)) {
            VerifyReporter reporter = new VerifyReporter(context, proString, true);
            ArrayList<ProductItem> itemlist = reporter.parse();
            if (itemlist != null && itemlist.size() > 0) {
                adapter.setProductList(itemlist);
                return true;
            }
        }
        return false;
    }

    private boolean hasCachedFile() {
        String filename = "string.xml";
        File cacheDir = context.getApplicationContext().getExternalFilesDir(null);
        File cacheFile = new File(cacheDir.toString(), filename);
        if (cacheFile.exists()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Completed-download broadcasts go to a new DownloadApkReceiver on each attach. The field
        // keeps that instance so onDetachedFromWindow can unregister it.
        IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new DownloadApkReceiver();
        getContext().registerReceiver(downloadReceiver, downloadFilter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Install and removal broadcasts carry a package: URI, so without this data scheme the
        // filter would not match them.
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (context != null) {
            context.unregisterReceiver(packageReceiver);
            context.unregisterReceiver(downloadReceiver);
        }
    }

    public void refresh() {
    }

    /**
     * Width is the screen width passed through getChildMeasureSpec with no padding, so
     * MATCH_PARENT becomes exactly the screen width. A positive fixed height is measured EXACTLY,
     * while wrap or match heights use UNSPECIFIED so the row reports its natural height.
     */
    private static void measureItemView(View item) {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) item.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT, 0);
            item.setLayoutParams(layoutParams);
        }
        int heightWithSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST);
        int widthWithSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(
                        item.getResources().getDisplayMetrics().widthPixels,
                        View.MeasureSpec.AT_MOST),
                0, layoutParams.width);
        int height = layoutParams.height;
        if (height > 0) {
            heightWithSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            heightWithSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        item.measure(widthWithSpec, heightWithSpec);
    }

    /**
     * This lets the list show all rows without scrolling inside a parent. The height is the sum of
     * each row's measured height plus one divider between each pair of rows; for example, three
     * 100px rows with a 2px divider give 300 + 2 × 2 = 304.
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            measureItemView(listItem);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * When the view must be hidden, no network check is started.
     */
    private void refreshIfNeeded() {
        if (NetworkUtil.shouldHide(context)) {
            setVisibility(View.GONE);
            return;
        }
        if (!isUpdateDue()) {
            return;
        }

        ConfigLoadTask refresh = new ConfigLoadTask(context);
        refresh.execute();
    }

    public static class ConfigLoadTask extends AsyncTask<Void, Void, ArrayList<ProductItem>> {

        private Context context;
        private int latestVersion = 0;

        public ConfigLoadTask(Context context) {
            this.context = context;
        }

        /**
         * The stored version and the last check time change only when the response is non-empty,
         * so an empty fetch leaves the day's check due again. Any exception is logged and the
         * method reports no update.
         */
        private boolean checkForUpdate() {
            boolean isUpdateNeeded = false;
            try {
                int prevVersion = AppsPreferences.getInstance(context).getVersion();
                String url = "https://config-host.example/config/app/i18n_version";
                TextLoader loader = new TextLoader();
                String infoJson = loader.fetchText(url);
                if (!TextUtils.isEmpty(infoJson)) {
                    NoteVersionInfo info = NoteVersionInfo.parse(context,
                            new JSONObject(infoJson));
                    if (info != null && info.getVersionCode() > prevVersion) {
                        isUpdateNeeded = true;
                    }
                    latestVersion = info.getVersionCode();
                    AppsPreferences.getInstance(context).setLastUpdateTime(System.currentTimeMillis());
                }
            } catch (Exception e) {
                Log.e("AppsView", "Fail to get verion information, exception:" + e.toString());
            }
            return isUpdateNeeded;
        }

        /**
         * Empty text returns early, so a failed fetch never deletes the existing cache. Any old
         * file is deleted and a new one written, and the bytes use the platform's default charset.
         */
        private void saveConfig(String configString) {
            if (TextUtils.isEmpty(configString)) {
                return;
            }
            String filename = "string.xml";
            Context applicationContext = context.getApplicationContext();
            File cacheDir = applicationContext.getExternalFilesDir(null);
            File cacheDirFile = new File(cacheDir.toString());
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            File cacheFile = new File(cacheDir.toString(), filename);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }

            FileOutputStream fos = null;
            try {
                cacheFile.createNewFile();
                fos = new FileOutputStream(cacheFile);
                fos.write(configString.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected ArrayList<ProductItem> doInBackground(Void... params) {
            ArrayList<ProductItem> itemList = null;
            boolean isUpdateNeeded = checkForUpdate();
            if (isUpdateNeeded) {
                AppsPreferences.getInstance(context).setUpdatePending(true);
                boolean isWifi = SmartisanAppUtils.isWifiNetwork(context);
                if (!isWifi) {
                    return itemList;
                }
                TextLoader loader = new TextLoader();
                String configUrlJson = loader
                        .fetchText("https://config-host.example/config/app/i18n");
                String configUrl = null;
                try {
                    JSONObject jsonObj = new JSONObject(configUrlJson);
                    configUrl = jsonObj.getString("uri");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(configUrl)) {
                    if (!SmartisanAppUtils.isWifiNetwork(context)) {
                        return itemList;
                    }
                    String proString = loader.fetchText(configUrl);
                    saveConfig(proString);

                    VerifyReporter reporter = new VerifyReporter(context, proString, false);
                    itemList = reporter.parse();
                }
            } else {
                AppsPreferences.getInstance(context).setUpdatePending(false);
            }

            return itemList;
        }

        @Override
        protected void onPostExecute(ArrayList<ProductItem> itemList) {
            super.onPostExecute(itemList);
            if (itemList != null && itemList.size() > 0) {
                if (latestVersion > 0) {
                    AppsPreferences.getInstance(context).setVersion(latestVersion);
                }
                AppsPreferences.getInstance(context).setUpdatePending(false);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (NetworkUtil.shouldHide(context)) {
            super.setVisibility(View.GONE);
        } else {
            super.setVisibility(visibility);
        }
    }

    DownloadApkReceiver downloadReceiver;

    BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)){
                return;
            }
            // For a URI such as package:x, the scheme-specific part is just x. The list is redrawn
            // only when updateItemState reports that an item changed.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                if (adapter.updateItemState(packageName, true)) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                if (adapter.updateItemState(packageName, false)) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
}

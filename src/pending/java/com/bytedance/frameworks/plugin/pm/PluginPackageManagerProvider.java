/*
 * Acts as the plugin package manager: it keeps plugin attribute records in pluginStore, parsed
 * plugin packages in pluginPackages, and four intent-filter resolvers for activities, receivers,
 * services and providers. onCreate loads the attributes and handles load type 4 at once, then
 * posts this object to a thread pool, where run handles load type 3 and raises the ready flag.
 * Installing copies a plugin APK into a per-version directory, extracts native libraries and
 * secondary dexes, and builds a class loader. Resolving parses the installed APK and registers its
 * components in the resolvers, which the query methods then read. Most queries first call
 * refreshInstalledPlugins, which uninstalls any plugin whose installed APK has gone missing.
 * Attribute state is guarded by locking pluginStore, and package and resolver state by locking
 * pluginPackages.
 */
package com.bytedance.frameworks.plugin.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.PluginReporter;
import com.bytedance.frameworks.plugin.core.PluginClassLoader;
import com.bytedance.frameworks.plugin.core.PluginInstallRecorder;
import com.bytedance.frameworks.plugin.core.PluginPathUtils;
import com.bytedance.frameworks.plugin.core.SecondaryDexInstaller;
import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.dependency.DependencyManager;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.dependency.PluginDependency;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FileCopyUtils;
import unnamed.FileUtils;
import unnamed.NativeLibCopier;
import unnamed.PluginLogger;
import unnamed.SignatureVerifier;

/**
 * The class implements Runnable so that onCreate can hand this same instance to the thread pool as
 * the second, background stage of start-up.
 */
public class PluginPackageManagerProvider extends PluginPackageManagerNative implements Runnable {

    private static final String LOG_TAG = PluginPackageManagerProvider.class.getSimpleName();

    /**
     * Parsed packages keyed by pkg.pluginName, which is set in loadPluginPackage. Code
     * synchronizes on this map both for the map itself and for the resolvers' tables, because
     * those two are always changed together.
     */
    final HashMap<String, PluginPackageParser.PluginPackage> pluginPackages = new HashMap<>();

    final ActivityResolver activityResolver = new ActivityResolver();
    /**
     * Receivers are parsed as PluginPackageParser.Activity, so they use a second ActivityResolver.
     * They are added with type "receiver", which keeps their filter priority unchanged.
     */
    final ActivityResolver receiverResolver = new ActivityResolver();
    final ServiceResolver serviceResolver = new ServiceResolver();
    final ProviderResolver providerResolver = new ProviderResolver();

    /**
     * Set only by run, after the load-type-3 dependency loading. isReady reads it, and awaitReady
     * pairs it with readyLock.
     */
    final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Attribute records looked up by package name. Writes and status changes mostly happen under
     * synchronized(pluginStore), but several read-only scans iterate it without the lock.
     */
    final PluginStore pluginStore = new PluginStore();

    /**
     * Monitor that awaitReady waits on and that run notifies once ready is true.
     */
    final Object readyLock = new Object();

    @Override
    public boolean onCreate() {
        // Attribute loading and the permission checks read the host through PluginApplication, so
        // the provider's own context is installed here when nothing set it before.
        if (PluginApplication.getHostApplication() == null) {
            PluginApplication.setHostApplication(getContext());
        }

        final Collection<PluginAttribute> collectPlugins = PluginAttributeLoader.loadPluginAttributes(PluginApplication.getHostApplication());

        // Clearing before addAll leaves the store holding only the attributes loaded now, even if
        // onCreate runs again.
        pluginStore.clear();
        pluginStore.addAll(collectPlugins);

        // Load type 4 is processed on the calling thread before the background task is posted, so
        // these plugins start installing before onCreate returns. Plugins already INSTALLED with
        // RIGHTNOW mode are resolved inline here.
        DependencyManager.getInstance().loadPlugins(pluginStore, 4);
        installPluginsByState(4);

        // The rest of start-up (load type 3) continues on a pool thread; onCreate returns true
        // without waiting for it.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this);

        return true;
    }

    @Override
    public void run() {

        // Runs on a pool thread posted by onCreate. Dependency loading for load type 3 finishes
        // before ready is raised.
        DependencyManager.getInstance().loadPlugins(pluginStore, 3);


        // ready is set before notifyAll under readyLock. A waiter that checks ready inside the
        // same lock either sees true or is already waiting when the notify arrives.
        ready.set(true);

        synchronized (readyLock) {
            readyLock.notifyAll();
        }

        // Installs are only queued after ready becomes true, so a ready provider may still have
        // load-type-3 plugins installing or resolving.
        installPluginsAsync(3);

    }

    /**
     * For each plugin of the given load type, a plugin already INSTALLED is handled on this
     * thread, because installLocalPlugin skips the copy phase for it and at most resolves it. Any
     * other status is sent to the pool, so copying does not block the caller. For example, with
     * one INSTALLED RIGHTNOW plugin and one UNINSTALLED plugin, the first is resolved before this
     * returns and the second is installed later.
     */
    private void installPluginsByState(int state) {

        final Iterator<PluginAttribute> pluginIter = pluginStore.getPluginsByLoadType(state).iterator();

        while (pluginIter != null && pluginIter.hasNext()) {
            final PluginAttribute pa = pluginIter.next();
            if (pa.status == PluginAttribute.Status.INSTALLED) {
                installLocalPlugin(pa, false);
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        installLocalPlugin(pa, false);
                    }
                });
            }
        }
    }

    /**
     * Every plugin of the given load type gets its own pool task. An exception thrown by
     * installLocalPlugin is printed inside the task, so it does not escape to the pool.
     */
    private void installPluginsAsync(int state) {
        final Iterator<PluginAttribute> pluginIter = pluginStore.getPluginsByLoadType(state).iterator();

        while (pluginIter != null && pluginIter.hasNext()) {
            final PluginAttribute pa = pluginIter.next();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        installLocalPlugin(pa, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Runs in two phases. The install phase copies and prepares a plugin whose source APK exists
     * and whose status index is below INSTALLED. The resolve phase then works on the record
     * currently in pluginStore, looked up by package name, and parses and registers it.
     * checkResolve forces the resolve phase even when the load mode is not RIGHTNOW; this is the
     * path ensurePluginReady uses.
     */
    private void installLocalPlugin(PluginAttribute pa, boolean checkResolve) {
        long start = System.currentTimeMillis();

        // A plugin already INSTALLED or beyond, or one marked INSTALLING by another thread, skips
        // the copy and goes straight to the resolve phase below.
        if (pa != null && !TextUtils.isEmpty(pa.apkPath)
                && new File(pa.apkPath).exists() && pa.status.getIndex() < PluginAttribute.Status.INSTALLED.getIndex()
                && pa.status != PluginAttribute.Status.INSTALLING) {

            try {
                PluginReporter.reportInstall(pa.apkPath, 1, "开始安装");
                // Marking INSTALLING first makes a second call fail the guard above, and makes
                // ensurePluginReady poll until this call finishes.
                pa.status = PluginAttribute.Status.INSTALLING;

                // Removes whatever an earlier attempt left in the plugin's directory, so old and
                // new files are not mixed.
                FileUtils.delete(PluginPathUtils.getPluginDir(pa.packageName));

                // On a signature failure the source APK is deleted. The thrown exception reaches
                // the outer catch, which sets INSTALL_FAILED and reports its message.
                if (!SignatureVerifier.verify(pa.apkPath)) {
                    PluginReporter.reportInstall(pa.apkPath, -1, "安装包签名校验失败");
                    FileUtils.delete(pa.apkPath);
                    throw new Exception("checkSignature failed");
                }

                // Same pattern for permissions: checkPermissions returns false when the APK asks
                // for any permission the host does not request, and the source file is then
                // deleted.
                if (!checkPermissions(pa.apkPath)) {
                    PluginReporter.reportInstall(pa.apkPath, -1, "安装包权限校验失败");
                    FileUtils.delete(pa.apkPath);
                    throw new Exception("checkPermission failed");
                }

                // The destination path depends on both package name and versionCode, so each
                // version is installed at its own path.
                String pluginApk = PluginPathUtils.getApkPath(pa.packageName, pa.versionCode);

                // The recorder is marked not installed before any copying. It becomes true only
                // after every step below succeeds, so an interrupted install never looks complete.
                PluginInstallRecorder.getInstance().setInstalled(pa.packageName, pa.versionCode, false);

                try {
                    // A copy failure is reported here, then rethrown so that the outer catch still
                    // runs its cleanup.
                    FileCopyUtils.copy(pa.apkPath, pluginApk);
                } catch (Exception e) {
                    PluginReporter.reportInstall(pa.apkPath, -1, "安装包拷贝失败");
                    throw e;
                }

                String nativeLibDir = PluginPathUtils.getNativeLibDir(pa.packageName, pa.versionCode);
                // copyNativeLibs must return exactly 1; any other value is treated as failure.
                if (NativeLibCopier.copyNativeLibs(new File(pluginApk), new File(nativeLibDir), pa.packageName) != 1) {
                    PluginReporter.reportInstall(pa.apkPath, -1, "安装包动态库拷贝失败");
                    throw new Exception("copy so failed");
                }

                // Secondary dex installation is best effort: an exception is printed and the
                // install continues.
                try {
                    File secDir = new File(PluginPathUtils.getDataDir(pa.packageName), "files/secondary-dexes");
                    SecondaryDexInstaller.install(pa.packageName, new File(pluginApk), secDir, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String pluginOdexDir = PluginPathUtils.getDexOptDir(pa.packageName, pa.versionCode);
                String pluginNativeLibDir = PluginPathUtils.getNativeLibDir(pa.packageName, pa.versionCode);

                // The class loader is built and then dropped; only the work its constructor does
                // with the APK, odex and library paths matters here.
                new PluginClassLoader(pluginApk, pluginOdexDir, pluginNativeLibDir, ClassLoader.getSystemClassLoader());

                // The status and recorder are updated only after every step above has run without
                // throwing.
                pa.status = PluginAttribute.Status.INSTALLED;
                PluginInstallRecorder.getInstance().setInstalled(pa.packageName, pa.versionCode, true);

                // The source APK is deleted only when it lies inside the download directory. From
                // here on apkPath points at the installed copy, which getAvailablePluginNames and
                // the resolve phase then use.
                if (pa.apkPath.startsWith(PluginPathUtils.getDownloadDir())) {
                    new File(pa.apkPath).delete();
                }
                pa.apkPath = pluginApk;

                PluginReporter.reportInstall(pa.apkPath, 2, "安装成功");
                PluginLogger.log("Install plugin " + pa.packageName + " success");
            } catch (Exception e) {
                // The whole plugin directory is removed, so a half-copied install leaves no files.
                // apkPath still names the source file, which may already have been deleted by the
                // signature or permission branch.
                pa.status = PluginAttribute.Status.INSTALL_FAILED;
                FileUtils.delete(PluginPathUtils.getPluginDir(pa.packageName));
                PluginReporter.reportInstall(pa.apkPath, -1,
                        e.getMessage());
                PluginLogger.log("Install plugin " + pa.packageName + " failed");
            }
        }

        synchronized (pluginStore) {
            // The record is fetched again from the store, because installPlugin may have replaced
            // the store's record for this package with a newer one since pa was obtained.
            PluginAttribute availPa = pluginStore.get(pa.packageName);
            if (availPa != null) {

                // Resolves when the record is INSTALLED, or RESOLVE_FAILED (a retry), and either
                // the load mode is RIGHTNOW or the caller forced it. For example, a LAZY-style
                // INSTALLED record is resolved only from ensurePluginReady.
                if ((availPa.status == PluginAttribute.Status.INSTALLED
                        || availPa.status == PluginAttribute.Status.RESOLVE_FAILED
                )
                        && (availPa.loadMode == PluginAttribute.LoadMode.RIGHTNOW
                        || checkResolve)) {
                    try {
                        PluginReporter.reportResolve(availPa.apkPath, 1, "开始解析");
                        // Unloading first takes any earlier registration of the package out of the
                        // resolvers before it is registered again. Without this, the resolvers
                        // would keep stale entries next to the new ones.
                        unloadPluginPackage(availPa.packageName);
                        availPa.status = PluginAttribute.Status.RESOLVING;
                        // The package is parsed from the versioned install path rather than
                        // availPa.apkPath, so it is read from the installed copy even if apkPath
                        // still names the source.
                        loadPluginPackage(PluginPathUtils.getApkPath(availPa.packageName, availPa.versionCode), 0);

                        availPa.status = PluginAttribute.Status.RESOLVED;
                        PluginReporter.reportResolve(availPa.apkPath, 2, "解析成功");
                        PluginLogger.log("Resolve plugin " + availPa.packageName + " success");
                    } catch (Exception e) {
                        // A parse or registration exception leaves RESOLVE_FAILED. The condition
                        // above accepts that status, so a later call retries the resolve.
                        availPa.status = PluginAttribute.Status.RESOLVE_FAILED;
                        PluginLogger.log("Resolve plugin " + availPa.packageName + " failed");
                        PluginReporter.reportResolve(availPa.apkPath, -1, e.getMessage());
                    }
                }
            }
        }

        Log.d(LOG_TAG, String.format("installLocalPlugin cost time %s ms", System.currentTimeMillis() - start));
    }

    @Override
    public void ensurePluginReady(String plugin) {
        PluginAttribute pa = null;

        synchronized (pluginStore) {
            Iterator<PluginAttribute> iter = pluginStore.iterator();
            while (iter != null && iter.hasNext()) {
                pa = iter.next();
                if (pa != null && TextUtils.equals(plugin, pa.packageName)) {
                    // marks the plugin as requested, so a later install does not replace it
                    pa.pendingRequest = new Object();
                    break;
                }
                // Resetting on each mismatch leaves pa null when the loop ends without a match,
                // which the check below relies on.
                pa = null;
            }
        }

        if (pa != null) {

            // wait for a running install or resolve to finish
            while (pa.status == PluginAttribute.Status.INSTALLING
                    || pa.status == PluginAttribute.Status.RESOLVING) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                }
            }

            // Each attempt runs the full install-and-resolve path. A plugin that is not yet
            // installed but whose source APK exists can go through both phases in one attempt.
            for (int i = 0; i < 3 && pa.status.getIndex() < PluginAttribute.Status.RESOLVED.getIndex(); i++) {
                installLocalPlugin(pa, true);
            }

            // Clearing pendingRequest after a failure lets installPlugin replace this record with
            // a newer one again.
            if (pa.status.getIndex() < PluginAttribute.Status.RESOLVED.getIndex()) {
                synchronized (pluginStore) {
                    pa.pendingRequest = null;
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return ready.get();
    }

    @Override
    public void awaitReady() {
        // Uses a double check: the unlocked read skips the lock once ready, and the read inside
        // the lock avoids waiting after run has already notified. An interrupt is printed and the
        // method returns whether or not ready is true.
        if (!ready.get()) {
            synchronized (readyLock) {
                if (!ready.get()) {
                    try {
                        readyLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean hasPlugin(String pluginName) {
        Iterator<PluginAttribute> iter = pluginStore.iterator();
        while (iter != null && iter.hasNext()) {
            PluginAttribute pa = iter.next();
            if (pa != null && TextUtils.equals(pa.packageName, pluginName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public List<String> getAvailablePluginNames() {
        List<String> list = new ArrayList<>();
        Iterator<PluginAttribute> iter = pluginStore.iterator();
        while (iter != null && iter.hasNext()) {
            PluginAttribute pa = iter.next();
            if (pa != null && !TextUtils.isEmpty(pa.apkPath) && new File(pa.apkPath).exists()) {
                list.add(pa.packageName);
            }
        }

        return list;
    }

    @Override
    public void activatePlugin(String pluginName) {
        // Sets ACTIVED under the store lock. installPlugin leaves a record at or above ACTIVED in
        // place unless its apkPath is empty.
        synchronized (pluginStore) {
            PluginAttribute pa = pluginStore.get(pluginName);
            if (pa != null) {
                pa.status = PluginAttribute.Status.ACTIVED;
            }

        }
    }

    @Override
    public String getActivePluginName() {
        PluginAttribute pa = pluginStore.getActiveAttribute();
        if (pa != null) {
            return pa.packageName;
        }
        return null;
    }

    @Override
    public String getPluginPackageName(String pluginName) {
        synchronized (pluginPackages) {
            PluginPackageParser.PluginPackage p = pluginPackages.get(pluginName);
            if (p != null && !TextUtils.isEmpty(p.packageName)) {
                return p.packageName;
            }
        }

        return pluginName;
    }

    @Override
    public boolean isPluginStandalone(String pluginName) {
        synchronized (pluginPackages) {
            PluginPackageParser.PluginPackage p = pluginPackages.get(pluginName);
            if (p != null) {
                return p.standalone;
            }
        }

        return false;
    }

    @Override
    public BaseAttribute getPluginAttribute(String pluginName) {
        synchronized (pluginStore) {
            return pluginStore.get(pluginName);
        }
    }

    @Override
    public List<BaseAttribute> getPluginAttributes() {
        List<BaseAttribute> list = new ArrayList<>();
        Iterator<PluginAttribute> iter = pluginStore.iterator();
        while (iter != null && iter.hasNext()) {
            PluginAttribute pa = iter.next();
            if (pa != null && pa.versionCode > 0) {
                list.add(pa);
            }
        }

        return list;
    }

    @Override
    public boolean isPluginInstalled(String plugin) {
        refreshInstalledPlugins();

        synchronized (pluginStore) {
            PluginAttribute pa = pluginStore.get(plugin);
            if (pa != null) {
                return pa.status.getIndex() >= PluginAttribute.Status.INSTALLED.getIndex();
            }

            return false;
        }
    }

    /**
     * Passes only when every permission the archive requests is also requested by the host. For
     * example, if the host requests A and B, a plugin requesting A passes, one requesting C fails,
     * and one requesting none passes. A failed lookup, such as a null PackageInfo for an
     * unreadable archive, throws inside the try and yields false.
     */
    private boolean checkPermissions(String archive) {
        try {
            PackageInfo targetPackage = PluginApplication.getHostApplication().getPackageManager()
                    .getPackageInfo(PluginApplication.getHostApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
            PackageInfo packageInfo = PluginApplication.getHostApplication().getPackageManager()
                    .getPackageArchiveInfo(archive, PackageManager.GET_PERMISSIONS);

            List<String> permissions = Arrays.asList(targetPackage.requestedPermissions);
            if (packageInfo.requestedPermissions != null
                    && packageInfo.requestedPermissions.length > 0) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (!permissions.contains(permission)) {
                        return false;
                    }
                }
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Finds records at or above INSTALLED whose versioned APK path no longer exists and uninstalls
     * them. The names are collected first and removed only after the scan, so pluginStore is not
     * changed while its iterator is open. The query methods below call this first, so any query
     * may cause uninstalls.
     */
    private void refreshInstalledPlugins() {
        List<String> unInstalledPlugins = new ArrayList<>();
        Iterator<PluginAttribute> iter = pluginStore.iterator();
        while (iter != null && iter.hasNext()) {
            PluginAttribute pa = iter.next();
            if (pa != null && pa.status.getIndex() >= PluginAttribute.Status.INSTALLED.getIndex()) {
                String pluginApk = PluginPathUtils.getApkPath(pa.packageName, pa.versionCode);
                if (!new File(pluginApk).exists()) {
                    unInstalledPlugins.add(pa.packageName);
                }
            }
        }

        for (String plugin : unInstalledPlugins) {
            uninstallPlugin(plugin, 0);
        }
    }

    @Override
    public PackageInfo getPackageInfo2(String plugin, int flags) {
        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            PluginPackageParser.PluginPackage pp = pluginPackages.get(plugin);
            if (pp != null) {
                return PluginPackageParser.generatePackageInfo(pp, flags);
            }
        }

        return null;
    }

    @Override
    public int getPluginVersion(String plugin) {
        refreshInstalledPlugins();

        synchronized (pluginStore) {
            PluginAttribute pa = pluginStore.get(plugin);
            if (pa != null && pa.status.getIndex() >= PluginAttribute.Status.INSTALLED.getIndex()
                    && TextUtils.equals(plugin, pa.packageName)) {
                return pa.versionCode;
            }

            return 0;
        }
    }

    @Override
    public List<String> getInstalledPluginNames() {
        refreshInstalledPlugins();

        List<String> list = new ArrayList<>();
        Iterator<PluginAttribute> iter = pluginStore.iterator();
        while (iter != null && iter.hasNext()) {
            PluginAttribute pa = iter.next();
            if (pa != null && pa.status.getIndex() >= PluginAttribute.Status.INSTALLED.getIndex()) {
                list.add(pa.packageName);
            }
        }

        return list;
    }

    @Override
    public boolean isPluginLoaded(String plugin) {
        synchronized (pluginPackages) {
            PluginPackageParser.PluginPackage pp = pluginPackages.get(plugin);
            if (pp != null && !pp.standalone) {
                PluginAttribute pa = pluginStore.get(plugin);
                return pa.loaded;
            }

            return false;
        }
    }

    @Override
    public List<ProviderInfo> queryProviders(String processName, String metaData, int flags) {
        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            PluginPackageParser.PluginPackage pp = pluginPackages.get(processName);
            if (pp != null) {
                List<PluginPackageParser.Provider> providers = pp.providers;
                if (providers != null && providers.size() > 0) {

                    List<ProviderInfo> pilist = new ArrayList<>();
                    int N = providers.size();
                    for (int j = 0; j < N; j++) {
                        PluginPackageParser.Provider pi = providers.get(j);

                        ProviderInfo pinfo = PluginPackageParser.generateProviderInfo(pi, flags);

                        if (pinfo != null && (TextUtils.isEmpty(metaData) || TextUtils.equals(metaData, pinfo.processName))) {
                            pilist.add(pinfo);
                        }
                    }

                    return pilist;
                }
            }
        }

        return Collections.emptyList();
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName component, int flags) {
        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            PluginPackageParser.Activity ai = activityResolver.componentsByName.get(component);
            if (ai == null) {
                ai = activityResolver.userComponentsByName.get(component);
            }
            if (ai != null) {
                return PluginPackageParser.generateActivityInfo(ai, flags);
            }
        }
        return null;
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName component, int flags) {
        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            PluginPackageParser.Activity ai = receiverResolver.componentsByName.get(component);
            if (ai == null) {
                ai = receiverResolver.userComponentsByName.get(component);
            }
            if (ai != null) {
                return PluginPackageParser.generateActivityInfo(ai, flags);
            }
        }
        return null;
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName component, int flags) {
        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            PluginPackageParser.Service si = serviceResolver.componentsByName.get(component);

            if (si == null) {
                si = serviceResolver.userComponentsByName.get(component);
            }

            if (si != null) {
                return PluginPackageParser.generateServiceInfo(si, flags);
            }
        }
        return null;
    }

    @Override
    public ProviderInfo getProviderInfo(ComponentName component, int flags) {
        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            PluginPackageParser.Provider pi = providerResolver.componentsByName.get(component);
            if (pi == null) {
                pi = providerResolver.userComponentsByName.get(component);
            }

            if (pi != null) {
                return PluginPackageParser.generateProviderInfo(pi, flags);
            }
        }

        return null;
    }

    @Override
    public ResolveInfo resolveActivity(Intent intent, String resolvedType, int flags) {
        List<ResolveInfo> query = queryActivityIntents(intent, resolvedType, flags);
        if (query != null && query.size() > 0) {
            return query.get(0);
        }

        return null;
    }

    @Override
    public List<ResolveInfo> queryActivityIntents(Intent intent, String resolvedType, int flags) {

        // An explicit component, including one carried by the selector on API 15 and later, is
        // resolved by direct lookup and returns a list of zero or one entry. Filter matching is
        // skipped on this path.
        ComponentName comp = intent.getComponent();
        if (comp == null && Build.VERSION.SDK_INT >= 15) {
            if (intent.getSelector() != null) {
                intent = intent.getSelector();
                comp = intent.getComponent();
            }
        }
        // getActivityInfo runs the refresh itself, which is why the refresh call comes only after
        // this branch.
        if (comp != null) {
            final List<ResolveInfo> list = new ArrayList<>(1);
            final ActivityInfo ai = getActivityInfo(comp, flags);
            if (ai != null) {
                final ResolveInfo ri = new ResolveInfo();
                ri.activityInfo = ai;
                list.add(ri);
            }

            return list;
        }

        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            final String pkgName = intent.getPackage();
            // When the intent names a resolved plugin package, only that package's activities are
            // matched. A package name that is not resolved falls through to matching across every
            // registered activity.
            if (!TextUtils.isEmpty(pkgName)) {
                final PluginPackageParser.PluginPackage pkg = pluginPackages.get(pkgName);
                if (pkg != null) {
                    return activityResolver.queryIntentList(intent, resolvedType,
                            pkg.activities, flags);
                }
            }

            return activityResolver.queryIntent(intent, resolvedType, flags);
        }

    }

    @Override
    public List<ResolveInfo> queryReceiverIntents(Intent intent, String resolvedType, int flags) {
        // Same explicit-component and package-scoped flow as queryActivityIntents, using the
        // receiver resolver and each package's receivers list.
        ComponentName comp = intent.getComponent();
        if (comp == null && Build.VERSION.SDK_INT >= 15) {
            if (intent.getSelector() != null) {
                intent = intent.getSelector();
                comp = intent.getComponent();
            }
        }
        if (comp != null) {
            final List<ResolveInfo> list = new ArrayList<>(1);
            final ActivityInfo ai = getReceiverInfo(comp, flags);
            if (ai != null) {
                final ResolveInfo ri = new ResolveInfo();
                ri.activityInfo = ai;
                list.add(ri);
            }

            return list;
        }

        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            final String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                final PluginPackageParser.PluginPackage pkg = pluginPackages.get(pkgName);
                if (pkg != null) {
                    return receiverResolver.queryIntentList(intent, resolvedType,
                            pkg.receivers, flags);
                }
            }

            return receiverResolver.queryIntent(intent, resolvedType, flags);
        }
    }

    @Override
    public ResolveInfo resolveService(Intent intent, String resolvedType, int flags) {

        List<ResolveInfo> query = queryServiceIntents(intent, resolvedType, flags);
        if (query != null && query.size() > 0) {
            return query.get(0);
        }

        return null;

    }

    @Override
    public List<ResolveInfo> queryServiceIntents(Intent intent, String resolvedType, int flags) {

        // Same flow as for activities, but with ServiceInfo placed in ResolveInfo.serviceInfo.
        ComponentName comp = intent.getComponent();
        if (comp == null && Build.VERSION.SDK_INT >= 15) {
            if (intent.getSelector() != null) {
                intent = intent.getSelector();
                comp = intent.getComponent();
            }
        }
        if (comp != null) {
            final List<ResolveInfo> list = new ArrayList<>(1);
            final ServiceInfo si = getServiceInfo(comp, flags);
            if (si != null) {
                final ResolveInfo ri = new ResolveInfo();
                ri.serviceInfo = si;
                list.add(ri);
            }

            return list;
        }

        refreshInstalledPlugins();

        synchronized (pluginPackages) {

            final String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                final PluginPackageParser.PluginPackage pkg = pluginPackages.get(pkgName);
                if (pkg != null) {
                    return serviceResolver.queryIntentList(intent, resolvedType,
                            pkg.services, flags);
                }
            }

            return serviceResolver.queryIntent(intent, resolvedType, flags);
        }
    }

    @Override
    public List<ResolveInfo> queryProviderIntents(Intent intent, String resolvedType, int flags) {

        // Unlike the other query methods, the intent's selector is not checked here, so only a
        // component set on the intent itself takes the direct path.
        ComponentName comp = intent.getComponent();
        if (comp != null) {
            final List<ResolveInfo> list = new ArrayList<>(1);
            final ProviderInfo pi = getProviderInfo(comp, flags);
            if (pi != null) {
                final ResolveInfo ri = new ResolveInfo();
                ri.providerInfo = pi;
                list.add(ri);
            }

            return list;
        }

        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            final String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                final PluginPackageParser.PluginPackage pkg = pluginPackages.get(pkgName);
                if (pkg != null) {
                    return providerResolver.queryIntentList(intent, resolvedType,
                            pkg.providers, flags);
                }
            }
            return providerResolver.queryIntent(intent, resolvedType, flags);
        }
    }

    @Override
    public ProviderInfo getProviderInfoByAuthority(String authority, int flags) {
        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            // Scans every resolved package in HashMap order and returns the first provider whose
            // authority equals the argument exactly. If two plugins declare the same authority,
            // which one is returned is not fixed.
            for (PluginPackageParser.PluginPackage pkg : pluginPackages.values()) {
                List<PluginPackageParser.Provider> pis = pkg.providers;
                if (pis != null && pis.size() > 0) {
                    for (int i = 0, N = pis.size(); i < N; i++) {
                        final PluginPackageParser.Provider pi = pis.get(i);
                        ProviderInfo pinfo = PluginPackageParser.generateProviderInfo(pi, flags);
                        if (pinfo != null) {
                            if (TextUtils.equals(authority, pinfo.authority)) {
                                return pinfo;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public ApplicationInfo getApplicationInfo2(String pluginName, int flags) {
        refreshInstalledPlugins();

        synchronized (pluginPackages) {
            PluginPackageParser.PluginPackage pkg = pluginPackages.get(pluginName);
            if (pkg == null) {
                if ((flags & PackageManager.GET_META_DATA) != 0) {
                    ApplicationInfo ai = new ApplicationInfo(PluginApplication.getHostApplication().getApplicationInfo());
                    if (ai.metaData == null) {
                        ai.metaData = new Bundle();
                    }
                    for (PluginPackageParser.PluginPackage p : pluginPackages.values()) {
                        if (TextUtils.equals(p.packageName, pluginName)
                                && p.metaData != null && !p.metaData.isEmpty()) {
                            ai.metaData.putAll(p.metaData);
                        }
                    }
                    return ai;
                }
            } else {
                return PluginPackageParser.generateApplicationInfo(pkg, flags);
            }
        }

        return null;
    }


    @Override
    public int installPlugin(String filePath, boolean quickIntall, int installType) {

        PluginReporter.reportInstall(filePath, 1, "开始安装");

        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            if (!SignatureVerifier.verify(filePath)) {
                new File(filePath).delete();

                PluginReporter.reportInstall(filePath, -1, "安装包签名校验失败");
                return 4;
            }

            if (!checkPermissions(filePath)) {
                new File(filePath).delete();

                PluginReporter.reportInstall(filePath, -1, "安装包权限校验失败");
                return 5;
            }

            // The parsed attribute is a fresh object, not the record in the store. Only packages
            // already present in the store can be installed this way.
            PluginAttribute plugin = DependencyManager.getInstance().parsePluginAttribute(new File(filePath));
            if (plugin == null || pluginStore.get(plugin.packageName) == null) {
                PluginReporter.reportInstall(filePath, -1, "安装包配置信息缺失");
                return 3;
            }

            if (plugin != null && checkDependencies(plugin) != PluginAttribute.MatchResult.MATCHED) {
                PluginReporter.reportInstall(filePath, -1, "安装包依赖校验失败");
                return 6;
            }

            // Installation steps run only when the recorder does not yet mark this version
            // installed; otherwise the method falls through to return 7 without copying anything.
            if (!PluginInstallRecorder.getInstance().isInstalled(plugin.packageName, plugin.versionCode)) {
                PluginInstallRecorder.getInstance().setInstalled(plugin.packageName, plugin.versionCode, false);
                // Deletes the parent of this version's dexopt directory, so optimized output left
                // from an earlier attempt is not reused.
                File cacheDir = new File(PluginPathUtils.getDexOptDir(plugin.packageName, plugin.versionCode));
                if (cacheDir.getParentFile() != null && cacheDir.getParentFile().exists()) {
                    FileUtils.delete(cacheDir.getParent());
                }

                // The status changes here apply to the new attribute object. The store's current
                // record keeps its status until the replacement step below.
                plugin.status = PluginAttribute.Status.INSTALLING;

                String pluginApk = PluginPathUtils.getApkPath(plugin.packageName, plugin.versionCode);

                try {
                    FileCopyUtils.copy(filePath, pluginApk);
                } catch (IOException e) {
                    PluginReporter.reportInstall(filePath, -1, "安装包拷贝失败");
                    plugin.status = PluginAttribute.Status.INSTALL_FAILED;
                    return 8;
                }

                String nativeLibDir = PluginPathUtils.getNativeLibDir(plugin.packageName, plugin.versionCode);
                if (NativeLibCopier.copyNativeLibs(new File(pluginApk), new File(nativeLibDir), plugin.packageName) != 1) {
                    PluginReporter.reportInstall(filePath, -1, "安装包的动态库拷贝失败");
                    plugin.status = PluginAttribute.Status.INSTALL_FAILED;
                    return 9;
                }

                try {
                    File secDir = new File(PluginPathUtils.getDataDir(plugin.packageName), "files/secondary-dexes");
                    SecondaryDexInstaller.install(plugin.packageName, new File(pluginApk), secDir, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String pluginOdexDir = PluginPathUtils.getDexOptDir(plugin.packageName, plugin.versionCode);
                String pluginNativeLibDir = PluginPathUtils.getNativeLibDir(plugin.packageName, plugin.versionCode);

                new PluginClassLoader(pluginApk, pluginOdexDir, pluginNativeLibDir, ClassLoader.getSystemClassLoader());

                plugin.status = PluginAttribute.Status.INSTALLED;
                plugin.apkPath = pluginApk;

                PluginInstallRecorder.getInstance().setInstalled(plugin.packageName, plugin.versionCode, true);

                new File(filePath).delete();
                PluginLogger.log("Install plugin " + plugin.packageName + " success");
                PluginReporter.reportInstall(plugin.apkPath, 2, "安装成功");

                // The store's record is replaced only when it is below ACTIVED with no pending
                // ensurePluginReady request, or has no apkPath. Otherwise the new version stays on
                // disk and in the recorder, but the store keeps the old record, and 1 is still
                // returned. For example, a record with an empty apkPath is always replaced.
                synchronized (pluginStore) {
                    PluginAttribute availPa = pluginStore.get(plugin.packageName);
                    if (availPa != null &&
                            (
                                    (
                                            (availPa.status.getIndex() < PluginAttribute.Status.ACTIVED.getIndex())
                                                    && (availPa.pendingRequest == null)
                                    )
                                            ||
                                            TextUtils.isEmpty(availPa.apkPath)
                            )
                            ) {
                        // merge takes data from the old record before the new one is put in its
                        // place under the same package name.
                        plugin.merge(availPa);
                        pluginStore.put(plugin);

                        // Re-resolves when the new plugin is RIGHTNOW, or when the old record had
                        // already been resolved or had failed to resolve, so components of the
                        // replaced version are swapped for those of the new APK.
                        if (plugin.loadMode == PluginAttribute.LoadMode.RIGHTNOW
                                || availPa.status == PluginAttribute.Status.RESOLVED
                                || availPa.status == PluginAttribute.Status.RESOLVE_FAILED
                        ) {
                            try {
                                PluginReporter.reportResolve(plugin.apkPath, 1, "开始解析");
                                // Old components are unregistered before the new APK is parsed and
                                // registered, so the resolvers never hold both versions.
                                unloadPluginPackage(availPa.packageName);

                                plugin.status = PluginAttribute.Status.RESOLVING;
                                loadPluginPackage(pluginApk, 0);

                                plugin.status = PluginAttribute.Status.RESOLVED;
                                PluginLogger.log("Resolve plugin " + plugin.packageName + " success");
                                PluginReporter.reportResolve(plugin.apkPath, 2, "解析成功");
                            } catch (Exception e) {
                                plugin.status = PluginAttribute.Status.RESOLVE_FAILED;
                                PluginReporter.reportResolve(plugin.apkPath, -1, e.getMessage());
                                PluginLogger.log("Resolve plugin " + plugin.packageName + " failed");
                            }
                        }

                    }
                }

                return 1;
            }

            PluginReporter.reportInstall(filePath, 2, "安装成功");
            return 7;
        }

        PluginReporter.reportInstall(filePath, -1, "安装包不存在");
        return 2;
    }


    @Override
    public int uninstallPlugin(String name, int flags) {
        PluginAttribute pa = pluginStore.get(name);
        if (pa != null) {
            unloadPluginPackage(name);
            pluginStore.remove(name);
            FileUtils.delete(PluginPathUtils.getPluginDir(name));

            PluginReporter.reportUninstall(pa.packageName, pa.versionCode);
        }
        return 0;
    }

    /**
     * Parses the APK and adds every activity, receiver, service and provider to its resolver, then
     * stores the package under its pluginName. A path that is empty or missing returns without
     * registering anything. Callers run unloadPluginPackage first; putting a package under an
     * existing name replaces only the map entry, not the resolver entries of the old package.
     */
    private void loadPluginPackage(String filePath, int flags) throws Exception {
        if (!TextUtils.isEmpty(filePath)
                && new File(filePath).exists()) {
            PluginPackageParser.PluginPackage pkg = PluginPackageParser.getInstance()
                    .parsePackage(new File(filePath), flags);

            if (pkg != null) {
                synchronized (pluginPackages) {

                    List<PluginPackageParser.Activity> mActivities = pkg.activities;
                    if (mActivities != null && mActivities.size() > 0) {
                        for (PluginPackageParser.Activity a : mActivities) {
                            if (a != null) {
                                // Type "activity" makes addActivity reset positive filter
                                // priorities to 0; receivers below use "receiver" and keep theirs.
                                activityResolver.addActivity(a,
                                        "activity");
                            }
                        }
                    }

                    List<PluginPackageParser.Activity> mReceivers = pkg.receivers;
                    if (mReceivers != null && mReceivers.size() > 0) {
                        for (PluginPackageParser.Activity a : mReceivers) {
                            if (a != null) {
                                receiverResolver.addActivity(a,
                                        "receiver");
                            }
                        }
                    }

                    List<PluginPackageParser.Service> mServices = pkg.services;
                    if (mServices != null && mServices.size() > 0) {
                        for (PluginPackageParser.Service s : mServices) {
                            if (s != null) {
                                serviceResolver.addService(s);
                            }
                        }
                    }

                    List<PluginPackageParser.Provider> mProviders = pkg.providers;
                    if (mProviders != null && mProviders.size() > 0) {
                        for (PluginPackageParser.Provider p : mProviders) {
                            if (p != null) {
                                providerResolver.addProvider(p);
                            }
                        }
                    }

                    pluginPackages.put(pkg.pluginName, pkg);
                }
            }
        }
    }

    /**
     * Reverses loadPluginPackage using the package object stored in the map, so only the filters
     * registered for that exact object are removed. An empty name or an unresolved plugin returns
     * without changes.
     */
    private void unloadPluginPackage(String plugin) {
        if (TextUtils.isEmpty(plugin)) {
            return;
        }

        synchronized (pluginPackages) {
            PluginPackageParser.PluginPackage pkg = pluginPackages.get(plugin);
            if (pkg != null) {
                List<PluginPackageParser.Activity> mActivities = pkg.activities;
                if (mActivities != null && mActivities.size() > 0) {
                    for (PluginPackageParser.Activity a : mActivities) {
                        if (a != null) {
                            activityResolver.removeActivity(a,
                                    "activity");
                        }
                    }
                }

                List<PluginPackageParser.Activity> mReceivers = pkg.receivers;
                if (mReceivers != null && mReceivers.size() > 0) {
                    for (PluginPackageParser.Activity a : mReceivers) {
                        if (a != null) {
                            receiverResolver.removeActivity(a,
                                    "receiver");
                        }
                    }
                }

                List<PluginPackageParser.Service> mServices = pkg.services;
                if (mServices != null && mServices.size() > 0) {
                    for (PluginPackageParser.Service s : mServices) {
                        if (s != null) {
                            serviceResolver.removeService(s);
                        }
                    }
                }

                List<PluginPackageParser.Provider> mProviders = pkg.providers;
                if (mProviders != null && mProviders.size() > 0) {
                    for (PluginPackageParser.Provider p : mProviders) {
                        if (p != null) {
                            providerResolver.removeProvider(p);
                        }
                    }
                }

                pluginPackages.remove(plugin);
            }
        }
    }

    /**
     * The host dependency is checked first against the active attribute. After that, each declared
     * dependency must be present in the store with a versionCode that isVersionMatched accepts for
     * its min and max. Each dependency's own declared requirement on this plugin's versionCode
     * must be met too. For example, if plugin A at version 5 depends on B, and B is present in
     * range but declares a minimum of 6 for A, the result is UNMATCHED. ignoreDependencies, or an
     * empty dependency list, gives MATCHED once the host check passes.
     */
    private PluginAttribute.MatchResult checkDependencies(PluginAttribute plugin) {
        if (DependencyManager.getInstance().checkHostDependency(plugin, pluginStore.getActiveAttribute())) {
            if (plugin == null || plugin.ignoreDependencies) {
                return PluginAttribute.MatchResult.MATCHED;
            }
            if (plugin.dependencies != null && plugin.dependencies.size() > 0) {
                synchronized (pluginStore) {
                    for (PluginDependency dependency : plugin.dependencies) {

                        PluginAttribute pa = pluginStore.get(dependency.packageName);
                        if (pa == null || !DependencyManager.getInstance().isVersionMatched(pa.versionCode, dependency.minVersion, dependency.maxVersion)) {
                            return PluginAttribute.MatchResult.UNMATCHED;
                        }

                        // the dependency's own requirement on this plugin must be met as well
                        for (int i = 0; pa.dependencies != null && i < pa.dependencies.size(); i++) {
                            PluginDependency dep = pa.dependencies.get(i);
                            if (dep != null && TextUtils.equals(plugin.packageName, dep.packageName)) {
                                if (!DependencyManager.getInstance().isVersionMatched(plugin.versionCode, dep.minVersion, dep.maxVersion)) {
                                    return PluginAttribute.MatchResult.UNMATCHED;
                                }
                            }
                        }
                    }
                }
            }

            return PluginAttribute.MatchResult.MATCHED;
        }

        return PluginAttribute.MatchResult.UNMATCHED;
    }


    /**
     * Orders results by higher priority first, then higher preferredOrder, then default before
     * non-default, then higher match value. For example, priorities 5 and 0 put the 5 first. With
     * equal priorities and preferredOrder, a result whose filter has CATEGORY_DEFAULT comes ahead.
     */
    final private static Comparator<ResolveInfo> RESOLVE_INFO_COMPARATOR = new Comparator<ResolveInfo>() {
        @Override
        public int compare(ResolveInfo ri1, ResolveInfo ri2) {
            if (ri1.priority != ri2.priority) {
                return ri1.priority > ri2.priority ? -1 : 1;
            }

            if (ri1.preferredOrder != ri2.preferredOrder) {
                return ri1.preferredOrder > ri2.preferredOrder ? -1 : 1;
            }

            if (ri1.isDefault != ri2.isDefault) {
                return ri1.isDefault ? -1 : 1;
            }

            if (ri1.match != ri2.match) {
                return ri1.match > ri2.match ? -1 : 1;
            }

            return 0;
        }
    };


    /**
     * Indexes plugin services both by component name and by intent filter. The flags of the latest
     * query are kept in lastFlags so that newResult can read them. All callers in this class hold
     * the pluginPackages lock, which keeps one query's flags from mixing with another's.
     */
    private final class ServiceResolver extends IntentFilterResolver<PluginPackageParser.ServiceIntentInfo, ResolveInfo> {

        private int lastFlags;

        /**
         * Keyed by the ComponentName built from the service's own package and class names.
         */
        private final HashMap<ComponentName, PluginPackageParser.Service> componentsByName = new HashMap<>();
        /**
         * Holds only services whose owner package name equals the host's, keyed by the host
         * package name so lookups made with host ComponentNames find them.
         */
        private final HashMap<ComponentName, PluginPackageParser.Service> userComponentsByName = new HashMap<>();

        public List<ResolveInfo> queryIntent(Intent intent, String resolvedType, int flags) {
            lastFlags = flags;
            // MATCH_DEFAULT_ONLY in the flags becomes the defaultOnly argument; user id 0 is
            // always passed.
            return super.queryIntent(intent, resolvedType,
                    (lastFlags & PackageManager.MATCH_DEFAULT_ONLY) != 0, 0);
        }

        public List<ResolveInfo> queryIntentList(Intent intent, String resolvedType,
                                                 List<PluginPackageParser.Service> src, int flags) {
            // A null source list gives null rather than an empty list, so queryServiceIntents can
            // return null for a package without a services list.
            if (src == null) {
                return null;
            }

            lastFlags = flags;
            final boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            final int N = src.size();
            // Builds one filter array for each service that has filters, skipping services without
            // any, so that matching covers only this package's services.
            ArrayList<PluginPackageParser.ServiceIntentInfo[]> listCut = new ArrayList<>(N);
            for (int i = 0; i < N; i++) {
                final List<PluginPackageParser.ServiceIntentInfo> intentFilters = src.get(i).intents;
                if (intentFilters != null && intentFilters.size() > 0) {
                    PluginPackageParser.ServiceIntentInfo[] array =
                            new PluginPackageParser.ServiceIntentInfo[intentFilters.size()];
                    intentFilters.toArray(array);
                    listCut.add(array);
                }
            }
            return super.queryIntentFromList(intent, resolvedType, defaultOnly, listCut, 0);
        }

        public final void addService(PluginPackageParser.Service m) {
            componentsByName.put(new ComponentName(m.info.packageName,
                    m.info.name), m);
            // The host-keyed entry is added only for services owned by a package named like the
            // host; removeService undoes both entries under the same rule.
            if (TextUtils.equals(m.owner.packageName, PluginApplication.getHostApplication().getPackageName())) {
                userComponentsByName.put(new ComponentName(PluginApplication.getHostApplication().getPackageName(),
                        m.info.name), m);
            }

            // A service without filters is still found by component name but never by intent
            // matching.
            if (m.intents == null) {
                return;
            }
            final int NI = m.intents.size();
            for (int j = 0; j < NI; j++) {
                PluginPackageParser.ServiceIntentInfo intent = m.intents.get(j);
                addFilter(intent);
            }

        }

        public final void removeService(PluginPackageParser.Service m) {

            componentsByName.remove(new ComponentName(m.info.packageName, m.info.name));
            if (TextUtils.equals(m.owner.packageName, PluginApplication.getHostApplication().getPackageName())) {
                userComponentsByName.remove(new ComponentName(PluginApplication.getHostApplication().getPackageName(),
                        m.info.name));
            }

            if (m.intents == null) {
                return;
            }
            final int NI = m.intents.size();
            for (int j = 0; j < NI; j++) {
                PluginPackageParser.ServiceIntentInfo intent = m.intents.get(j);
                removeFilter(intent);
            }
        }

        @Override
        protected boolean isPackageForFilter(String packageName, PluginPackageParser.ServiceIntentInfo info) {
            return TextUtils.equals(packageName, info.service.info.packageName);
        }

        @Override
        protected ResolveInfo newResult(PluginPackageParser.ServiceIntentInfo info,
                                        int match, int userId) {
            // Returns null when no ServiceInfo can be generated for the filter's service. The
            // filter is attached only under GET_RESOLVED_FILTER. isDefault is computed only under
            // MATCH_DEFAULT_ONLY and is otherwise false. preferredOrder is always 0, so the
            // comparator's ordering depends on priority, isDefault and match.
            ServiceInfo si = PluginPackageParser.generateServiceInfo(info.service, 0);
            if (si == null) {
                return null;
            }
            final ResolveInfo res = new ResolveInfo();
            res.serviceInfo = si;

            if ((lastFlags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                res.filter = info;
            }
            res.isDefault = (lastFlags & PackageManager.MATCH_DEFAULT_ONLY) != 0
                    ? info.hasCategory(Intent.CATEGORY_DEFAULT) : false;
            res.preferredOrder = 0;
            res.resolvePackageName = si.packageName;
            res.icon = si.icon;
            res.specificIndex = 1;
            res.labelRes = si.labelRes;
            res.priority = info.getPriority();
            res.match = match;
            return res;
        }

        @Override
        protected boolean isUniqueFilter(PluginPackageParser.ServiceIntentInfo filter, List<ResolveInfo> dest) {
            for (int i = dest.size() - 1; i >= 0; i--) {
                ServiceInfo destAi = dest.get(i).serviceInfo;
                if (destAi.name == filter.service.info.name
                        && destAi.packageName == filter.service.info.packageName) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected PluginPackageParser.ServiceIntentInfo[] newArray(int size) {
            return new PluginPackageParser.ServiceIntentInfo[size];
        }

        @Override
        protected void sortResults(List<ResolveInfo> results) {
            // Sorting uses RESOLVE_INFO_COMPARATOR, so the highest-priority match comes first and
            // resolveService returns it.
            Collections.sort(results, RESOLVE_INFO_COMPARATOR);
        }
    }

    /**
     * Provider counterpart of ServiceResolver, with the same two component maps, the same
     * lastFlags handling and the same result fields, filled from ProviderInfo.
     */
    private final class ProviderResolver extends IntentFilterResolver<PluginPackageParser.ProviderIntentInfo, ResolveInfo> {

        private int lastFlags;

        private final HashMap<ComponentName, PluginPackageParser.Provider> componentsByName = new HashMap<>();
        private final HashMap<ComponentName, PluginPackageParser.Provider> userComponentsByName = new HashMap<>();

        public List<ResolveInfo> queryIntent(Intent intent, String resolvedType, int flags) {
            lastFlags = flags;
            return super.queryIntent(intent, resolvedType,
                    (lastFlags & PackageManager.MATCH_DEFAULT_ONLY) != 0, 0);
        }

        public List<ResolveInfo> queryIntentList(Intent intent, String resolvedType,
                                                 List<PluginPackageParser.Provider> src, int flags) {
            // A null providers list gives null, which queryProviderIntents returns as is.
            if (src == null) {
                return null;
            }

            lastFlags = flags;
            final boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            final int N = src.size();
            ArrayList<PluginPackageParser.ProviderIntentInfo[]> listCut = new ArrayList<>(N);
            for (int i = 0; i < N; i++) {
                final List<PluginPackageParser.ProviderIntentInfo> intentFilters = src.get(i).intents;
                if (intentFilters != null && intentFilters.size() > 0) {
                    PluginPackageParser.ProviderIntentInfo[] array =
                            new PluginPackageParser.ProviderIntentInfo[intentFilters.size()];
                    intentFilters.toArray(array);
                    listCut.add(array);
                }
            }
            return super.queryIntentFromList(intent, resolvedType, defaultOnly, listCut, 0);
        }

        public final void addProvider(PluginPackageParser.Provider m) {
            componentsByName.put(new ComponentName(m.info.packageName,
                    m.info.name), m);
            // Host-owned providers are also indexed under the host package name, so
            // getProviderInfo finds them through a host ComponentName.
            if (TextUtils.equals(m.owner.packageName, PluginApplication.getHostApplication().getPackageName())) {
                userComponentsByName.put(new ComponentName(PluginApplication.getHostApplication().getPackageName(),
                        m.info.name), m);
            }

            if (m.intents == null) {
                return;
            }
            final int NI = m.intents.size();
            for (int j = 0; j < NI; j++) {
                PluginPackageParser.ProviderIntentInfo intent = m.intents.get(j);
                addFilter(intent);
            }
        }

        public final void removeProvider(PluginPackageParser.Provider m) {
            componentsByName.remove(new ComponentName(m.info.packageName, m.info.name));
            if (TextUtils.equals(m.owner.packageName, PluginApplication.getHostApplication().getPackageName())) {
                userComponentsByName.remove(new ComponentName(PluginApplication.getHostApplication().getPackageName(),
                        m.info.name));
            }

            if (m.intents == null) {
                return;
            }
            final int NI = m.intents.size();
            for (int j = 0; j < NI; j++) {
                PluginPackageParser.ProviderIntentInfo intent = m.intents.get(j);
                removeFilter(intent);
            }
        }

        @Override
        protected boolean isPackageForFilter(String packageName, PluginPackageParser.ProviderIntentInfo info) {
            return TextUtils.equals(packageName, info.provider.info.packageName);
        }

        @Override
        protected ResolveInfo newResult(PluginPackageParser.ProviderIntentInfo info,
                                        int match, int userId) {
            // Placed in ResolveInfo.providerInfo. isDefault depends on CATEGORY_DEFAULT only when
            // the last query passed MATCH_DEFAULT_ONLY.
            ProviderInfo pi = PluginPackageParser.generateProviderInfo(info.provider, 0);
            if (pi == null) {
                return null;
            }
            final ResolveInfo res = new ResolveInfo();
            res.providerInfo = pi;

            if ((lastFlags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                res.filter = info;
            }
            res.isDefault = (lastFlags & PackageManager.MATCH_DEFAULT_ONLY) != 0
                    ? info.hasCategory(Intent.CATEGORY_DEFAULT) : false;
            res.preferredOrder = 0;
            res.resolvePackageName = pi.packageName;
            res.icon = pi.icon;
            res.specificIndex = 1;
            res.labelRes = pi.labelRes;
            res.priority = info.getPriority();
            res.match = match;
            return res;
        }

        @Override
        protected boolean isUniqueFilter(PluginPackageParser.ProviderIntentInfo filter, List<ResolveInfo> dest) {
            // Same duplicate scan as for services, comparing provider name and package.
            for (int i = dest.size() - 1; i >= 0; i--) {
                ProviderInfo destAi = dest.get(i).providerInfo;

                if (destAi.name == filter.provider.info.name
                        && destAi.packageName == filter.provider.info.packageName) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected PluginPackageParser.ProviderIntentInfo[] newArray(int size) {
            return new PluginPackageParser.ProviderIntentInfo[size];
        }

        @Override
        protected void sortResults(List<ResolveInfo> results) {
            Collections.sort(results,
                    RESOLVE_INFO_COMPARATOR);
        }
    }

    /**
     * Serves both activityResolver and receiverResolver. The type string passed to addActivity
     * decides whether filter priorities are reset to 0.
     */
    private final class ActivityResolver extends IntentFilterResolver<PluginPackageParser.ActivityIntentInfo, ResolveInfo> {

        private int lastFlags;

        private final HashMap<ComponentName, PluginPackageParser.Activity> componentsByName = new HashMap<>();
        private final HashMap<ComponentName, PluginPackageParser.Activity> userComponentsByName = new HashMap<>();

        public List<ResolveInfo> queryIntent(Intent intent, String resolvedType, int flags) {
            lastFlags = flags;
            return super.queryIntent(intent, resolvedType,
                    (lastFlags & PackageManager.MATCH_DEFAULT_ONLY) != 0, 0);
        }

        public List<ResolveInfo> queryIntentList(Intent intent, String resolvedType,
                                                 List<PluginPackageParser.Activity> src, int flags) {
            // A null list returns null, for example when a resolved package has no activities or
            // receivers list.
            if (src == null) {
                return null;
            }

            lastFlags = flags;
            final boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            final int N = src.size();
            ArrayList<PluginPackageParser.ActivityIntentInfo[]> listCut = new ArrayList<>(N);
            for (int i = 0; i < N; i++) {
                final List<PluginPackageParser.ActivityIntentInfo> intentFilters = src.get(i).intents;
                if (intentFilters != null && intentFilters.size() > 0) {
                    PluginPackageParser.ActivityIntentInfo[] array =
                            new PluginPackageParser.ActivityIntentInfo[intentFilters.size()];
                    intentFilters.toArray(array);
                    listCut.add(array);
                }
            }
            return super.queryIntentFromList(intent, resolvedType, defaultOnly, listCut, 0);
        }

        public final void addActivity(PluginPackageParser.Activity m, String type) {
            // The component is indexed by its own package, and also by the host package when its
            // owner has the host's package name.
            componentsByName.put(new ComponentName(m.info.packageName,
                    m.info.name), m);
            if (TextUtils.equals(m.owner.packageName, PluginApplication.getHostApplication().getPackageName())) {
                userComponentsByName.put(new ComponentName(PluginApplication.getHostApplication().getPackageName(),
                        m.info.name), m);
            }

            if (m.intents == null) {
                return;
            }
            final int NI = m.intents.size();
            for (int j = 0; j < NI; j++) {
                PluginPackageParser.ActivityIntentInfo intent = m.intents.get(j);
                // plugin activities are not allowed a raised filter priority
                if (intent.getPriority() > 0 && "activity".equals(type)) {
                    // The filter object itself is changed, so its priority stays 0 after the
                    // package is unloaded and registered again.
                    intent.setPriority(0);
                }
                addFilter(intent);
            }
        }

        public final void removeActivity(PluginPackageParser.Activity m, String type) {
            componentsByName.remove(new ComponentName(m.info.packageName,
                    m.info.name));
            if (TextUtils.equals(m.owner.packageName, PluginApplication.getHostApplication().getPackageName())) {
                userComponentsByName.remove(new ComponentName(PluginApplication.getHostApplication().getPackageName(),
                        m.info.name));
            }

            if (m.intents == null) {
                return;
            }
            final int NI = m.intents.size();
            for (int j = 0; j < NI; j++) {
                PluginPackageParser.ActivityIntentInfo intent = m.intents.get(j);
                removeFilter(intent);
            }
        }

        @Override
        protected boolean isPackageForFilter(String packageName, PluginPackageParser.ActivityIntentInfo info) {
            return TextUtils.equals(packageName, info.activity.info.packageName);
        }

        @Override
        protected ResolveInfo newResult(PluginPackageParser.ActivityIntentInfo info,
                                        int match, int userId) {
            // Builds ActivityInfo with flags 0 whatever the query flags were; lastFlags only
            // decides whether the filter is attached and whether isDefault is computed.
            ActivityInfo ai = PluginPackageParser.generateActivityInfo(info.activity, 0);
            if (ai == null) {
                return null;
            }

            final ResolveInfo res = new ResolveInfo();
            res.activityInfo = ai;

            if ((lastFlags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                res.filter = info;
            }
            res.isDefault = (lastFlags & PackageManager.MATCH_DEFAULT_ONLY) != 0
                    ? info.hasCategory(Intent.CATEGORY_DEFAULT) : false;
            res.resolvePackageName = ai.packageName;
            res.labelRes = ai.labelRes;
            res.icon = ai.icon;
            res.specificIndex = 1;
            res.preferredOrder = 0;
            res.priority = info.getPriority();
            res.match = match;
            return res;
        }

        @Override
        protected boolean isUniqueFilter(PluginPackageParser.ActivityIntentInfo filter, List<ResolveInfo> dest) {
            // Walks existing results from the end and returns false once one has the same activity
            // name and package as this filter's activity, as compared here.
            for (int i = dest.size() - 1; i >= 0; i--) {
                ActivityInfo destAi = dest.get(i).activityInfo;
                if (destAi.name == filter.activity.info.name
                        && destAi.packageName == filter.activity.info.packageName) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected PluginPackageParser.ActivityIntentInfo[] newArray(int size) {
            return new PluginPackageParser.ActivityIntentInfo[size];
        }

        @Override
        protected void sortResults(List<ResolveInfo> results) {
            // Sorting puts results in comparator order, which is what makes resolveActivity return
            // the top-ranked match when the component is not explicit.
            Collections.sort(results, RESOLVE_INFO_COMPARATOR);
        }
    }
}

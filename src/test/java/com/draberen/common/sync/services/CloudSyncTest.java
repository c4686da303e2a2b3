package com.draberen.common.sync.services;

import static org.junit.Assert.assertEquals;
import unnamed.TestAccounts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;

import com.draberen.common.sync.server.LocalSyncServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AccountConfig;
import unnamed.AesUtils;
import unnamed.AppStorage;
import unnamed.CloudAccountManager;
import unnamed.DebugLog;
import unnamed.SyncTaskProxy;

/**
 * Cloud sync as the system runs it under the app's own Application: the sync service bound as the
 * note list binds it, the receiver the notes provider wakes, and the two sync adapters the system
 * finds through their manifest meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    private Application app;
    private LocalSyncServer server;
    private ServiceController<CommonSyncService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalSyncServer.start(8790, null);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // As the start does once the user agrees and the device id is known (AppInitializer), before
        // any sign-in: sync is set up for the notes task (whose account type the account then
        // gets), and the storage upgrade that sync waits for has run.
        SyncTaskProxy.getInstance().init(app, 3, "com.draberen.notes.sync.Progress", "device-1");
        AppStorage.init(app);
        TestAccounts.forgetCloudAccount();
        AccountManager accounts = AccountManager.get(app);
        Account account = new Account("me@example", AccountConfig.PACKAGE_NAME);
        accounts.addAccountExplicitly(account, null, null);
        accounts.setUserData(account, "user_id", "u1");
        accounts.setUserData(account, "token", "t1");
        DebugLog.getConfigPrefs(app).edit().putBoolean("enabled_sync_item", true).commit();
        // The system creates the declared service and hands its binder to whoever binds it.
        service = Robolectric.buildService(CommonSyncService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, CommonSyncService.class),
                new ComponentName(app, CommonSyncService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        CommonSyncServiceManager.getInstance().unbindService(app);
        service.destroy();
        server.stop();
        TestAccounts.forgetCloudAccount(); // last: leave no account to later tests
    }

    @Test
    public void noteSavedOnThePhoneIsUploadedThroughTheSyncService() throws Exception {
        CommonSyncServiceManager.getInstance().bindService(app); // as the note list does when network use is granted
        ContentValues values = new ContentValues();
        values.put("title", "sync me");
        values.put("detail", "sync me\nthrough the service");
        values.put("modify_time", System.currentTimeMillis());
        Uri uri = app.getContentResolver().insert(Uri.parse("content://com.draberen.notes.notesinfo/notes_file"), values);

        String syncId = null;
        for (int i = 0; i < 100 && (syncId == null || syncId.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            try (Cursor c = app.getContentResolver().query(uri, new String[]{"source_id"}, null, null, null)) {
                syncId = c.moveToFirst() ? c.getString(0) : null;
            }
        }
        boolean uploaded = false;
        for (JSONObject note : server.items("u1", "note")) {
            uploaded |= "sync me\nthrough the service".equals(note.getString("detail"));
        }
        assertTrue(uploaded);
        assertFalse(syncId == null || syncId.isEmpty());
    }

    @Test
    public void notesSyncAdapterWakesTheSyncReceiverForTheNotesTask() throws Exception {
        Intent sent = runSyncAdapter("com.draberen.notes.notesinfo");
        assertEquals(3, sent.getIntExtra("taskId", 0));
    }

    @Test
    public void calendarSyncAdapterWakesTheSyncReceiverForTheCalendarTask() throws Exception {
        // The device's calendar provider, which the adapter acquires before it syncs.
        Robolectric.buildContentProvider(DeviceCalendar.class).create("com.android.calendar");
        Intent sent = runSyncAdapter("com.android.calendar");
        assertEquals(2, sent.getIntExtra("taskId", 0));
    }

    /** A push for the user that names nothing to sync lets the device sleep again. */
    @Test
    public void aPushWithNothingToSyncReleasesTheWakeLock() {
        new CommonSyncReceiver().onReceive(app, new Intent("com.draberen.common.push.MESSAGE_RECEIVE")
                .setType("push/sync").putExtra("data", AesUtils.decrypt("{\"uid\":\"u1\",\"code\":1}")));
        PowerManager.WakeLock wakeLock = ReflectionHelpers.getStaticField(DebugLog.class, "wakeLock");
        assertFalse(wakeLock.isHeld());
    }

    /** Finds the adapter for the authority as the system does and runs a manual sync through it. */
    private Intent runSyncAdapter(String authority) throws Exception {
        String adapter = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(
                new Intent("android.content.SyncAdapter").setPackage(app.getPackageName()), PackageManager.GET_META_DATA)) {
            XmlResourceParser xml = app.getResources().getXml(info.serviceInfo.metaData.getInt("android.content.SyncAdapter"));
            while (xml.next() != XmlResourceParser.START_TAG) { }
            if (authority.equals(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "contentAuthority"))) {
                adapter = info.serviceInfo.name;
            }
        }
        assertNotNull(adapter);
        Service adapterService = Robolectric.buildService(Class.forName(adapter).asSubclass(Service.class)).create().get();
        ISyncAdapter binder = ISyncAdapter.Stub.asInterface(adapterService.onBind(new Intent("android.content.SyncAdapter")));
        CountDownLatch finished = new CountDownLatch(1);
        Bundle extras = new Bundle();
        extras.putBoolean("force", true);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the system's sync manager calls
        binder.startSync(new ISyncContext.Stub() {
            @Override public void sendHeartbeat() { }
            @Override public void onFinished(SyncResult result) { finished.countDown(); }
        }, authority, new Account("me@example", AccountConfig.PACKAGE_NAME), extras);
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.draberen.cloudsync.user_data_sync_changed".equals(intent.getAction())
                    && CommonSyncReceiver.class.getName().equals(intent.getComponent().getClassName())
                    && !intent.hasExtra("isChecked") && !shadowOf(app).getReceiversForIntent(intent).isEmpty()) {
                return intent;
            }
        }
        throw new AssertionError("no sync request reached CommonSyncReceiver");
    }

    /** Stands for the device's calendar provider: the adapter only acquires it. */
    public static class DeviceCalendar extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}

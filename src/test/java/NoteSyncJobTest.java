import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateFormat;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.list.ListFragmentView;

import java.util.Date;

import com.draberen.common.push.service.CoreService;
import com.draberen.notes.NewNotesActivity;
import com.draberen.common.sync.server.LocalSyncServer;
import com.draberen.common.sync.services.CommonSyncService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.draberen.applogdeviceid.AppLogHelper;

import unnamed.AppStorage;
import unnamed.CloudSyncAdapter;
import unnamed.CloudAccountManager;
import unnamed.NotesDatabaseHelper;
import unnamed.NotesSettings;
import unnamed.SyncTaskProxy;
import unnamed.TestAccounts;
import unnamed.CloudAccount;

/**
 * Cloud sync of notes in the started app: once network use is granted the app sets sync up for the
 * notes task; with a cloud account (of the type the app's authenticator declares) and sync on, a
 * note written on the phone goes up to the sync server and gets its sync id back, and so does one
 * written after that sync; pulling the list brings down what another phone put there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class NoteSyncJobTest {
    @Test
    public void notesWrittenOneAfterTheOtherGoUpAndAPullBringsAnotherPhonesNote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalSyncServer server = LocalSyncServer.start(8790, null);
        ActivityController<NewNotesActivity> first = null;
        ActivityController<NewNotesActivity> list = null;
        try {
            first = firstRunSignedIn(app, "u7");
            assertEquals("u7", AccountManager.get(app).getAccountsByType(authenticatorType(app))[0].name);
            list = Robolectric.buildActivity(NewNotesActivity.class).setup(); // opened again: the list binds the sync service
            AppStart.idle();

            ContentValues values = new ContentValues();
            values.put("title", "from the app");
            values.put("detail", "from the app\nto the cloud");
            values.put("modify_time", System.currentTimeMillis());
            Uri uri = app.getContentResolver().insert(Uri.parse("content://com.draberen.notes.notesinfo/notes_file"), values);
            String syncId = null;
            for (int i = 0; i < 30 && (syncId == null || syncId.isEmpty()); i++) {
                AppStart.idle();
                try (Cursor c = app.getContentResolver().query(uri, new String[]{"source_id"}, null, null, null)) {
                    syncId = c.moveToFirst() ? c.getString(0) : null;
                }
            }
            boolean uploaded = false;
            for (JSONObject note : server.items("u7", "note")) {
                uploaded |= "from the app\nto the cloud".equals(note.getString("detail")) && note.getString("sync_id").equals(syncId);
            }
            assertTrue(uploaded);

            // A second note, written after that sync ended, goes up as well.
            long second = NoteListJobsTest.insertNote("second note");
            for (int i = 0; i < 30 && syncId(app, "_id = " + second) == null; i++) AppStart.idle();
            assertTrue(server.items("u7", "note").toString().contains("second note"));

            NotesSettings.setCloudLogin(app, true); // as the cloud settings leave it once signed in
            // Another phone of the same user puts a note up; pulling the list down syncs it here.
            java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8790/v2/u7/m/note/").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.getOutputStream().write(("{\"note\":[{\"_id\":1,\"title\":\"from the other phone\",\"detail\":\"from the other phone\",\"modify_time\":"
                    + System.currentTimeMillis() + "}]}").getBytes("UTF-8"));
            assertEquals(200, post.getResponseCode());
            android.accounts.Account account = AccountManager.get(app).getAccountsByType("com.draberen.notes.account")[0];
            ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(account, "com.draberen.notes.notesinfo", true);
            System.setProperty("robolectric.validateReceiverExportFlags", "true"); // as Android 14 checks the result receiver
            try {
                PullToRefreshJobTest.pullDown(AppStart.find(list.get().getWindow().getDecorView(), ListFragmentView.class));
            } finally {
                System.clearProperty("robolectric.validateReceiverExportFlags");
            }
            // The system runs the requested sync through the app's sync adapter.
            new CloudSyncAdapter(app, true).onPerformSync(account, sync.syncExtras, "com.draberen.notes.notesinfo", null, new SyncResult());
            for (int i = 0; i < 30 && syncId(app, "detail = 'from the other phone'") == null; i++) AppStart.idle();
            assertTrue(syncId(app, "detail = 'from the other phone'") != null);
        } finally {
            // Leaving the app: the list unbinds the sync and push services it bound.
            if (list != null) list.pause().stop().destroy();
            if (first != null) first.pause().stop().destroy();
            NotesSettings.setCloudLogin(app, false);
            TestAccounts.forgetCloudAccount();
            server.stop();
        }
    }

    @Test
    public void folderPopupShowsWhenTheLastSyncEnded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalSyncServer server = LocalSyncServer.start(8790, null);
        ActivityController<NewNotesActivity> first = null;
        ActivityController<NewNotesActivity> list = null;
        try {
            first = firstRunSignedIn(app, "u8");
            NotesSettings.setCloudLogin(app, true); // as the cloud settings leave it once signed in
            list = Robolectric.buildActivity(NewNotesActivity.class).setup();
            AppStart.idle();
            NoteListJobsTest.insertNote("a change to sync"); // the provider asks for a sync
            for (int i = 0; i < 30 && !NotesUtil.isSyncedFromServer(); i++) AppStart.idle();
            NoteEditorJobTest.tap(list.get(), "app_title");
            String shown = AppStart.texts(shadowOf(app).getLatestPopupWindow().getContentView());
            assertTrue(shown, shown.contains(DateFormat.getDateFormat(app).format(new Date(NotesUtil.getSyncTime()))));
        } finally {
            if (list != null) list.pause().stop().destroy();
            if (first != null) first.pause().stop().destroy();
            NotesSettings.setCloudLogin(app, false);
            TestAccounts.forgetCloudAccount();
            server.stop();
        }
    }

    @Test
    public void aNoteWithoutDetailLetsTheOthersGoUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalSyncServer server = LocalSyncServer.start(8790, null);
        // The notes go in a database of this test's own, which is closed to the tests after it.
        ReflectionHelpers.setStaticField(NotesDatabaseHelper.class, "sInstance", null);
        ActivityController<NewNotesActivity> first = null;
        ActivityController<NewNotesActivity> list = null;
        try {
            first = firstRunSignedIn(app, "u9");
            list = Robolectric.buildActivity(NewNotesActivity.class).setup();
            AppStart.idle();
            ContentValues noDetail = new ContentValues();
            noDetail.put("title", "no detail");
            app.getContentResolver().insert(NoteEditorJobTest.NOTES, noDetail);
            long id = NoteListJobsTest.insertNote("after a note without detail");
            for (int i = 0; i < 30 && syncId(app, "_id = " + id) == null; i++) AppStart.idle();
            assertTrue(server.items("u9", "note").toString().contains("after a note without detail"));
        } finally {
            if (list != null) list.pause().stop().destroy();
            if (first != null) first.pause().stop().destroy();
            TestAccounts.forgetCloudAccount();
            server.stop();
            ReflectionHelpers.setStaticField(NotesDatabaseHelper.class, "sInstance", null);
        }
    }

    private static String syncId(Application app, String where) {
        try (Cursor c = app.getContentResolver().query(NoteEditorJobTest.NOTES, new String[]{"source_id"}, where, null, null)) {
            return c.moveToFirst() && c.getString(0) != null && !c.getString(0).isEmpty() ? c.getString(0) : null;
        }
    }

    /**
     * A first run agreed to with the network up, the app's sync set up, and signed in as {@code uid}
     * with the cloud switch on; returns that first list (the caller closes it).
     */
    static ActivityController<NewNotesActivity> firstRunSignedIn(Application app, String uid) throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The system hands the app's declared services to whoever binds them.
        bindable(app, Robolectric.buildService(CommonSyncService.class).create().get());
        bindable(app, Robolectric.buildService(CoreService.class).create().get());
        TestAccounts.forgetCloudAccount();
        ActivityController<NewNotesActivity> first = Robolectric.buildActivity(NewNotesActivity.class).setup();
        AppStart.idle();
        AppStart.agreeToFirstRunDialog();
        // The agree runs the app's setup (AppInitializer), but only once per JVM, maybe for an app
        // started earlier: what it does for sync, for this app: the storage upgrade sync waits
        // for, and, once the device id is known, sync set up for the notes task.
        AppStorage.init(app);
        SyncTaskProxy.getInstance().init(app, 3, "com.draberen.notes.sync.Progress", AppLogHelper.getDid());
        signIn(app, uid).setSyncEnabled(3, true);
        return first;
    }

    /** Signed in as {@code uid}, as the account screens leave the cloud account after a sign-in. */
    static CloudAccountManager signIn(Context app, String uid) throws Exception {
        CloudAccount user = new CloudAccount();
        user.setUid(uid);
        user.setToken("t-" + uid);
        // Robolectric's account manager takes no null user data, which the real one does.
        user.setEmail("me@example");
        user.setNickname("me");
        user.setCellphone("");
        user.setPhotoUri("");
        user.setAvatarUrl("");
        user.setAgree("1");
        CloudAccountManager accounts = CloudAccountManager.getInstance(app);
        accounts.createAccount(user);
        return accounts;
    }

    static void bindable(Application app, Service service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service.getClass()),
                new ComponentName(app, service.getClass()), service.onBind(null));
    }

    /** The account type the app's declared authenticator serves, found as the system finds it. */
    private static String authenticatorType(Application app) throws Exception {
        ResolveInfo info = null;
        for (ResolveInfo found : app.getPackageManager().queryIntentServices(
                new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA)) {
            // The cloud account's authenticator (the account SDK declares another, for its sync account).
            if ("com.draberen.common.accounts.SmartisanAccountService".equals(found.serviceInfo.name)) info = found;
        }
        XmlResourceParser xml = app.getResources().getXml(info.serviceInfo.metaData.getInt("android.accounts.AccountAuthenticator"));
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        return xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType");
    }
}

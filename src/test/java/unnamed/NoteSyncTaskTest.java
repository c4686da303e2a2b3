/*
 * Syncs one locally written note with a local sync server. Setup runs in a fixed order: start the
 * server on port 8790, report a connected Wi-Fi network, register the notes provider, and replace
 * any cloud account with one for user u1. It then initializes app storage and turns on the sync
 * switch. The test inserts a note, runs the sync task, looks for the note among the server's items
 * for u1, and reads the row back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import com.mitara.notes.NotesApplication;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import org.robolectric.RuntimeEnvironment;

import com.draberen.common.sync.server.LocalSyncServer;
import com.mitara.notes.data.NotesProvider;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cloud sync of notes: a note written on the device reaches the sync server and comes back with its sync id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class NoteSyncTaskTest {
    /**
     * A new server for each test, stopped in tearDown.
     */
    private LocalSyncServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A fixed port with no seed data, so the server starts with no notes.
        server = LocalSyncServer.start(8790, null);
        context = RuntimeEnvironment.getApplication();
        // The task asks for the Wi-Fi and the mobile network by type: this machine is on Wi-Fi.
        android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
        // Registers a connected Wi-Fi network so the task finds a usable connection.
        org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI,
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Creates the notes provider under this authority so inserts and queries through the
        // resolver reach it.
        Robolectric.buildContentProvider(NotesProvider.class).create("com.draberen.notes.notesinfo");
        // Clears old accounts first. The task then finds only the account added here.
        TestAccounts.forgetCloudAccount();
        AccountManager accounts = AccountManager.get(context);
        // The account type is the app's package name, and its user data supplies the user id and
        // token the task uploads with.
        Account account = new Account("me@example", AccountConfig.PACKAGE_NAME);
        accounts.addAccountExplicitly(account, null, null);
        accounts.setUserData(account, "user_id", "u1");
        accounts.setUserData(account, "token", "t1");
        AppStorage.init(context); // as the app start does
        // Turns on the sync switch in the debug config preferences.
        DebugLog.getConfigPrefs(context).edit().putBoolean("enabled_sync_item", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Runs after the server is stopped, so the next test also starts with no cloud account.
        TestAccounts.forgetCloudAccount(); // leave no account to later tests
    }

    @Test
    public void localNoteIsUploadedAndGetsItsSyncId() throws Exception {
        ContentValues values = new ContentValues();
        values.put("title", "hello");
        values.put("detail", "hello\nfrom the phone");
        values.put("modify_time", System.currentTimeMillis());
        // The returned URI points at the new row and is used to read it back after the sync.
        Uri uri = context.getContentResolver().insert(NotesProvider.notesFileUri, values);

        // The task runs on the test thread, so the server's items and the row can be checked as
        // soon as it returns.
        new NoteSyncTask(context).run();

        // The provider's database lives as long as the process, so earlier tests' notes go up too.
        boolean uploaded = false;
        // Searches all of u1's notes on the server for this test's detail, because other notes may
        // be there too.
        for (JSONObject note : server.items("u1", "note")) {
            uploaded |= "hello\nfrom the phone".equals(note.getString("detail"));
        }
        assertTrue(uploaded);
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // After upload the row has a sync id in source_id, and its dirty flag is back to 0.
            assertFalse(TextUtils.isEmpty(c.getString(c.getColumnIndex("source_id"))));
            assertEquals(0, c.getInt(c.getColumnIndex("dirty")));
        }
    }
}

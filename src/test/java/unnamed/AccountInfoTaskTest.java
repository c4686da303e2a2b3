/*
 * Runs the profile sync against a local account server and checks what it stores. The class starts
 * one server for all its tests, at the port taken from the account server URL. Each test creates a
 * local account with an old name and email, runs the task once and reads the account back. The
 * account is removed after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draberen.common.sync.server.LocalSyncServer;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cloud account's profile sync (sync type 7): AccountInfoTask asks the account server for the
 * signed-in user and stores what changed in the system account through CloudAccountManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountInfoTaskTest {
    /**
     * One server shared by the whole class; it is started before the first test and stopped after
     * the last.
     */
    private static LocalSyncServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // When no server URL is configured, a free port is found by binding port 0. The socket is
        // closed, and that port is written into the setting.
        if (System.getProperty("notes.account.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("notes.account.server", "http://127.0.0.1:" + socket.getLocalPort() + "/v2");
            }
        }
        int port = Integer.parseInt(AccountConfig.ACCOUNT_SERVER_URL.replaceAll(".*:(\\d+)/.*", "$1"));
        // The server answers with this profile, which differs from the local account in nickname
        // and email and adds a phone number.
        server = LocalSyncServer.start(port, new JSONObject().put("uid", "42").put("nickname", "Ann")
                .put("email", "ann@example.org").put("cellphone", "13800000000").put("active", "3").put("avatar", ""));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void forgetAccount() throws Exception {
        TestAccounts.forgetCloudAccount(); // leave no account to later tests
    }

    @Test
    public void profileSyncStoresTheServersProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Removes any account left behind before creating a new one, so createAccount starts from
        // no cloud account.
        TestAccounts.forgetCloudAccount();
        CloudAccount local = new CloudAccount();
        local.setUid("42");
        local.setEmail("old@example.org");
        local.setNickname("Old");
        local.setToken("ticket-1");
        local.setAvatarUrl("");
        CloudAccountManager manager = CloudAccountManager.getInstance(app);
        manager.createAccount(local);

        // The task runs on the test thread, so the stored account can be read right after it
        // returns.
        new AccountInfoTask(app).run();

        // Reads the account back through the manager, so the asserts see what the task stored
        // rather than the object passed in.
        CloudAccount stored = manager.loadAccountInfo(true);
        assertEquals("Ann", stored.getNickname());
        assertEquals("ann@example.org", stored.getEmail());
        assertEquals("13800000000", stored.getCellphone());
        // The email and phone flags both follow from the profile the server returned.
        assertTrue(stored.isEmailVerified() && stored.isPhoneVerified());
    }
}

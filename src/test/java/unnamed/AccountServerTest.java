/*
 * Calls the account-info endpoint of a local account server through the app's HTTP client. The
 * class starts one server for all tests, at the port taken from the configured account server URL.
 * A callback shared by both tests appends each success body or "error " plus the status code to a
 * list. The tests then read the first entry. One test parses the JSON reply into an account; the
 * other sends to an unknown path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draberen.common.sync.server.LocalSyncServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account-info call of the cloud account (what AccountInfoTask sends first): the app's HTTP
 * client asks the account server (the setting notes.account.server, here the local server) for
 * the signed-in user and reads the answer into its account object.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountServerTest {
    /**
     * Shared by both tests; it is started once before them and stopped once after them.
     */
    private static LocalSyncServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // When no server URL is set, the test binds port 0 to get a free port, closes it and
        // records that port in the setting.
        if (System.getProperty("notes.account.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("notes.account.server", "http://127.0.0.1:" + socket.getLocalPort() + "/v2");
            }
        }
        // Reads the port back out of the config's URL, so the server uses the same port the client
        // calls even when the setting came from elsewhere.
        int port = Integer.parseInt(AccountConfig.ACCOUNT_SERVER_URL.replaceAll(".*:(\\d+)/.*", "$1"));
        JSONObject user = new JSONObject().put("uid", "42").put("nickname", "Ann")
                .put("email", "ann@example.org").put("cellphone", "13800000000").put("active", "3");
        server = LocalSyncServer.start(port, user);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> replies = new ArrayList<>();

    /**
     * Turns each outcome into one string. A success adds the raw body, and an error adds "error "
     * with the status code.
     */
    private HttpApiCallback collect() {
        return new HttpApiCallback() {
            public void onRawResponse(String url) {
            }

            public void onSuccess(String body, HashMap<String, String> headers) {
                replies.add(body);
            }

            public void onError(int code, String body) {
                replies.add("error " + code);
            }
        };
    }

    @Test
    public void accountServerGivesTheSignedInUser() throws Exception {
        // The replies are read right after get returns, so the test relies on the callback being
        // delivered before the call ends.
        HttpApi.get(RuntimeEnvironment.getApplication(), AccountConfig.ACCOUNT_SERVER_URL + "/w/", collect(),
                "ticket-1", null, true);

        // A good reply wraps the user in "data", with errno 0 beside it.
        JSONObject reply = new JSONObject(replies.get(0));
        assertEquals(0, reply.getInt("errno"));
        CloudAccount account = CloudAccount.fromJson(reply.getJSONObject("data"));
        assertEquals("42", account.getUid());
        assertEquals("Ann", account.getNickname());
        assertEquals("13800000000", account.getCellphone());
        assertTrue(account.isEmailVerified() && account.isPhoneVerified());
    }

    @Test
    public void unknownAccountCallReachesOnError() throws Exception {
        // A path the server does not know must come back through onError as status 404, not as a
        // success body.
        HttpApi.get(RuntimeEnvironment.getApplication(), AccountConfig.ACCOUNT_SERVER_URL + "/nothing/", collect(),
                "ticket-1", null, true);

        assertEquals("error 404", replies.get(0));
    }
}

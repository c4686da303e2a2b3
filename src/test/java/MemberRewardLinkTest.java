import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.draberen.common.push.service.CoreService;
import com.draberen.common.sync.services.CommonSyncService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AccountHolder;
import unnamed.CloudAccountManager;
import unnamed.TestAccounts;

/**
 * The app's member-rewards link (exampleapp://app.example/ai_rag/account/reward), opened while no
 * cloud account is signed in, leads to the cloud account's sign-in screen, not to member rewards:
 * every route into member rewards waits behind a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class MemberRewardLinkTest {
    @Test
    public void theRewardLinkSignedOutOpensTheSignInScreen() throws Exception {
        TestAccounts.forgetCloudAccount();
        // As a new process starts: no account is stored.
        AccountHolder.Companion.setAccountInfo(CloudAccountManager.getInstance(RuntimeEnvironment.getApplication()).loadAccountInfo());
        Application app = RuntimeEnvironment.getApplication();
        // The system hands the app's declared sync and push services to the list that binds them.
        for (Service service : new Service[]{Robolectric.buildService(CommonSyncService.class).create().get(),
                Robolectric.buildService(CoreService.class).create().get()}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service.getClass()),
                    new ComponentName(app, service.getClass()), service.onBind(null));
        }
        AppStart.launch(AppStart.startIntent()); // the first run agreed to
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/ai_rag/account/reward?from=link"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setComponent(new ComponentName(app, "com.draberen.notes.JumpActivity"));

        Activity shown = AppStart.launch(link);

        assertEquals("com.draberen.notes.sync.MainSyncActivity", shown.getClass().getName());
    }
}

/*
 * Two tests of link routing with no cloud account signed in. The reward link, passed through
 * JumpActivity to the running list, makes the list start the sync sign-in activity. An invitation
 * link without a code, delivered straight to the list, starts nothing and leaves the list open.
 * Each test clears the stored account and reloads AccountHolder from storage so the holder
 * reflects the signed-out state. It then sets up the list and agrees to the first-run dialog
 * before sending the link.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.draberen.notes.NewNotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        ActivityController<? extends Activity> jump = null;
        try {
            AppStart.idle();
            AppStart.agreeToFirstRunDialog();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/ai_rag/account/reward?from=link"))
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), "com.draberen.notes.JumpActivity"));
            // Only create() runs; the jump activity starts the list's intent during create.
            jump = Robolectric.buildActivity(Class.forName("com.draberen.notes.JumpActivity").asSubclass(Activity.class), link).create();
            // The list runs as a single task: the link reaches it as a new intent.
            list.newIntent(shadowOf(jump.get()).getNextStartedActivity());
            AppStart.idle();

            // The sign-in screen is what the list started after handling the link, not what the
            // jump started.
            Intent next = shadowOf(list.get()).getNextStartedActivity();
            assertEquals("com.draberen.notes.sync.MainSyncActivity", next.getComponent().getClassName());
        } finally {
            // Null when the test failed before the jump was built.
            if (jump != null) jump.destroy();
            list.pause().stop().destroy();
        }
    }

    @Test
    public void theInvitationLinkWithoutACodeLeavesTheListOpen() throws Exception {
        TestAccounts.forgetCloudAccount();
        // The same reset as above, so an account left by another test cannot affect the routing.
        AccountHolder.Companion.setAccountInfo(CloudAccountManager.getInstance(RuntimeEnvironment.getApplication()).loadAccountInfo());
        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        try {
            AppStart.idle();
            AppStart.agreeToFirstRunDialog();
            // Delivered straight to the list, bypassing JumpActivity; the URI has no code
            // parameter.
            list.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/ai_rag/account/activity?from=link")));
            AppStart.idle();

            // Null means the list started no activity for this link.
            assertNull(shadowOf(list.get()).getNextStartedActivity());
            assertFalse(list.get().isFinishing());
        } finally {
            list.pause().stop().destroy();
        }
    }
}

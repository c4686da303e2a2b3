/*
 * Drives two routes to a membership purchase against a local membership server started by
 * VipExpiryBannerJobTest.expiredMember. The first signs in, passes the reward link through
 * JumpActivity into the running list, and builds each following activity by hand from the intent
 * its opener started. It calls the reward page's JavaScript interface directly where the page's
 * script would. The second starts the promotion dialog from a bare activity and buys through the
 * membership sheet. Both poll with up to 50 idle passes where answers arrive later, and both tear
 * down activities, stop the server and clear static account and member state in finally.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.libpay.server.VipServer;
import com.draberen.common.sync.vip.BuyVipFragment;
import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.sync.MemberPromotionDialog;
import com.draberen.notes.sync.MemberPromotionDialogTest;
import com.draberen.notes.sync.MemberRewardActivity;
import com.draberen.notes.sync.OrderListActivity;
import com.draberen.notes.sync.ReportLoginViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountHolder;
import unnamed.CloudAccountManager;
import unnamed.RewardPageCalls;
import unnamed.TestAccounts;
import unnamed.VipInfoManager;

/**
 * Member rewards as a signed-in user reaches them: the reward link opens the reward screen, whose
 * page (the membership server's) gets its reward info through the app with the sign-in ticket; the
 * page's one-coin offer reaches the payment stand-in, which answers unpaid; the page's order
 * history lists the paid orders the membership server keeps (none). The promotion dialog's "open
 * membership" opens the membership sheet over it, whose purchase is answered unpaid and closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class MemberRewardJobTest {
    @Test
    public void theRewardLinkSignedInShowsThePageItsOfferAndTheOrderHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VipServer server = VipExpiryBannerJobTest.expiredMember(8803);
        // The base URL both the page address and the reward-info API are checked under.
        String host = System.getProperty("notes.vip.host");
        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        ActivityController<? extends Activity> jump = null;
        ActivityController<MemberRewardActivity> reward = null;
        ActivityController<OrderListActivity> orders = null;
        try {
            AppStart.idle();
            AppStart.agreeToFirstRunDialog();
            NoteSyncJobTest.signIn(app, "u23"); // as the account screens leave it
            // Loads the stored account into AccountHolder, as MemberRewardLinkTest does; there an
            // empty holder sends the same link to sign-in instead.
            AccountHolder.Companion.setAccountInfo(CloudAccountManager.getInstance(app).loadAccountInfo());
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/ai_rag/account/reward?from=link"))
                    .setComponent(new ComponentName(app, "com.draberen.notes.JumpActivity"));
            jump = Robolectric.buildActivity(Class.forName("com.draberen.notes.JumpActivity").asSubclass(Activity.class), link).create();
            // The list is already running, so the jump's started intent arrives through newIntent
            // rather than a new activity.
            list.newIntent(shadowOf(jump.get()).getNextStartedActivity());
            AppStart.idle();
            // Robolectric only records started activities; the reward screen is built from the
            // intent the list started.
            reward = Robolectric.buildActivity(MemberRewardActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
            AppStart.idle();
            WebView page = AppStart.find(reward.get().getWindow().getDecorView(), WebView.class);
            assertEquals(host + "/m/invite/my", shadowOf(page).getLastLoadedUrl());

            // What the page's script does: fetch its reward info, answered to its function showInfo.
            RewardPageCalls calls = (RewardPageCalls) shadowOf(page).getJavascriptInterface("NotesCallback");
            // The third argument names the page function that the app's answer is evaluated into.
            calls.call("fetchRewardInfo", "{\"url\":\"" + host + "/snote/api/v1/invite/info\"}", "showInfo");
            // Polls until some JavaScript has been evaluated on the page, at most 50 idle passes.
            for (int i = 0; i < 50 && shadowOf(page).getLastEvaluatedJavascript() == null; i++) AppStart.idle();
            String answer = shadowOf(page).getLastEvaluatedJavascript();
            assertTrue(answer, answer.startsWith("showInfo(") && answer.contains("INV1"));

            // No payload and no callback are passed for the offer.
            calls.call("onFetchAliPay", "", null);
            for (int i = 0; i < 50 && server.orders().isEmpty(); i++) AppStart.idle();
            // One more idle after the order appears, so the reply's follow-up runs before the
            // member state is read.
            AppStart.idle();
            assertEquals("the one-coin order reached the membership server", 1, server.orders().size());
            assertFalse("billing answered unpaid", VipInfoManager.INSTANCE.getVipInfo().isVip());

            calls.call("openOrderList", "", null);
            // Built from the intent the reward screen started when the page asked for the order
            // list.
            orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(reward.get()).getNextStartedActivity()).setup();
            String shown = "";
            // Rereads all texts on each pass until the expected message appears or 50 passes run
            // out.
            for (int i = 0; i < 50 && !shown.contains("没有找到订单记录"); i++) {
                AppStart.idle();
                shown = MemberPromotionDialogTest.texts(orders.get().getWindow().getDecorView());
            }
            assertTrue(shown, shown.contains("没有找到订单记录"));
        } finally {
            // Torn down in reverse order of creation; the null checks cover a failure before that
            // controller was built.
            if (orders != null) orders.pause().stop().destroy();
            if (reward != null) reward.pause().stop().destroy();
            if (jump != null) jump.destroy();
            list.pause().stop().destroy();
            server.stop();
            // The account and the member info live in process-wide state, so they are cleared to
            // keep later tests signed out.
            TestAccounts.forgetCloudAccount();
            AccountHolder.Companion.setAccountInfo(null);
            VipInfoManager.INSTANCE.setVipInfo(null);
        }
    }

    @Test
    public void openMembershipOnThePromotionDialogBuysFromTheSheetAnsweredUnpaid() throws Exception {
        VipServer server = VipExpiryBannerJobTest.expiredMember(8804);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<MemberPromotionDialog> dialog = null;
        try {
            ReportLoginViewModel.INSTANCE.startMemberPromotionDialog(host.get(), 1, 30, null, false);
            // The helper's start is only recorded; the dialog activity is built here from that
            // intent.
            dialog = Robolectric.buildActivity(MemberPromotionDialog.class, shadowOf(host.get()).getNextStartedActivity()).setup();
            AppStart.idle();
            // Clicks the view carrying this text in the latest shown dialog.
            MemberPromotionDialogTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通会员");
            AppStart.idle();
            // The sheet is looked up by its TAG in the dialog activity's fragment manager.
            DialogFragment sheet = (DialogFragment) dialog.get().getSupportFragmentManager().findFragmentByTag(BuyVipFragment.TAG);
            RecyclerView packages = AppStart.find(sheet.requireView(), RecyclerView.class);
            // Polls until the package list has an adapter with at least one item.
            for (int i = 0; i < 50 && (packages.getAdapter() == null || packages.getAdapter().getItemCount() == 0); i++) {
                AppStart.idle();
            }
            assertTrue("the membership sheet shows", sheet.getDialog().isShowing());

            sheet.requireView().findViewById(id("vip_protocol_cb")).performClick();
            sheet.requireView().findViewById(id("btn_buy")).performClick();
            // Waits for the dialog activity to finish, which the unpaid answer leads to.
            for (int i = 0; i < 50 && !dialog.get().isFinishing(); i++) AppStart.idle();
            assertEquals("the order reached the membership server", 1, server.orders().size());
            assertTrue("unpaid, the dialog closes", dialog.get().isFinishing());
            assertFalse(VipInfoManager.INSTANCE.getVipInfo().isVip());
        } finally {
            if (dialog != null) dialog.pause().stop().destroy();
            host.pause().stop().destroy();
            server.stop();
            VipInfoManager.INSTANCE.setVipInfo(null);
        }
    }

    /**
     * Resolves an id resource by name through PictureShareJobTest's lookup, with type "id".
     */
    private static int id(String name) {
        return PictureShareJobTest.id(name, "id");
    }
}

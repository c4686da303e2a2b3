import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;


import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.libpay.server.VipServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.VipInfoManager;

/**
 * Buying a membership in the started app: the list's renew button opens the membership sheet; with
 * the agreement ticked (buy asks for it first), buy creates an order on the membership server and hands it to the payment
 * SDK, whose stand-in answers unpaid (102) without opening a counter screen. The sheet stays open,
 * the purchase is reported as not made and the user is still no member.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class BuyVipJobTest {

    @Test
    public void buyingFromTheMembershipSheetIsAnsweredUnpaid() throws Exception {
        VipServer server = VipExpiryBannerJobTest.expiredMember(8802);
        NoteListJobsTest.insertNote("Buy job note");
        try {
            FragmentActivity screen = (FragmentActivity) AppStart.launch(AppStart.startIntent());
            Boolean[] bought = {null};
            screen.getSupportFragmentManager().setFragmentResultListener("buy_vip_request", screen,
                    (key, result) -> bought[0] = result.getBoolean("resultKey"));
            NoteEditorJobTest.tap(screen, "vip_expiry_renewal");
            DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BuyFragment");
            RecyclerView packages = AppStart.find(sheet.requireView(), RecyclerView.class);
            for (int i = 0; i < 50 && (packages.getAdapter() == null || packages.getAdapter().getItemCount() == 0); i++) {
                AppStart.idle();
            }
            assertTrue("the paid packages show", packages.getAdapter().getItemCount() > 0);

            // Buy with the agreement unticked asks for it first; agreeing ticks it.
            sheet.requireView().findViewById(id("btn_buy")).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppStart.idle();
            assertTrue(((CheckBox) sheet.requireView().findViewById(id("vip_protocol_cb"))).isChecked());
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
            sheet.requireView().findViewById(id("btn_buy")).performClick();
            for (int i = 0; i < 50 && bought[0] == null; i++) {
                AppStart.idle();
            }

            assertEquals("the order reached the membership server", 1, server.orders().size());
            assertFalse("billing answered unpaid", bought[0]);
            assertNull("no counter or other screen opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue("the sheet stays open", sheet.getDialog() != null && sheet.getDialog().isShowing());
            assertFalse(VipInfoManager.INSTANCE.getVipInfo().isVip());
        } finally {
            server.stop();
            VipInfoManager.INSTANCE.setVipInfo(null);
        }
    }

    private static int id(String name) {
        return PictureShareJobTest.id(name, "id");
    }
}

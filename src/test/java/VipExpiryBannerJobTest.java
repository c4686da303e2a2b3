import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.net.ServerSocket;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bd.ai.VipInfo;
import com.bd.libpay.server.VipServer;
import com.draberen.common.sync.vip.BuyVipFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.TestAccounts;
import unnamed.VipInfoManager;

/**
 * The list's membership banner in the started app: a membership that has run out (as the app keeps
 * it from its last VIP check) shows the expired banner over the list; its renew button opens the
 * membership sheet, where billing still answers unpaid, and the banner goes away.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class VipExpiryBannerJobTest {

    @Test
    public void anExpiredMembershipShowsTheBannerAndRenewOpensTheMembershipSheet() throws Exception {
        VipServer server = expiredMember(8801);
        NoteListJobsTest.insertNote("Banner job note"); // the list shows (an empty one shows its blank page)
        try {
            Activity screen = AppStart.launch(AppStart.startIntent());
            View banner = NoteEditorJobTest.byId(screen, "vip_expiry_view");
            assertTrue("the banner shows", banner.isShown());
            String expired = RuntimeEnvironment.getApplication().getString(PictureShareJobTest.id("vip_expiry_expired_title", "string"));
            assertTrue(AppStart.texts(banner).contains(expired));

            NoteEditorJobTest.tap(screen, "vip_expiry_renewal");
            assertEquals(View.GONE, banner.getVisibility());
            boolean sheet = false;
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                sheet |= f instanceof BuyVipFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing();
            }
            assertTrue("the membership sheet shows", sheet);
        } finally {
            server.stop();
            VipInfoManager.INSTANCE.setVipInfo(null);
        }
    }

    /** Signed out (the app asks the VIP server nothing new), with a membership that ended last week; the membership server runs. */
    static VipServer expiredMember(long user) throws Exception {
        TestAccounts.forgetCloudAccount();
        long lastWeek = System.currentTimeMillis() / 1000 - 7 * 24 * 3600;
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(user, 0, lastWeek, 5, 0, 0, 0));
        if (System.getProperty("notes.vip.host") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("notes.vip.host", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        String host = System.getProperty("notes.vip.host");
        return VipServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.keva.Keva;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings hub's ad-free card: offered while ads may show, and ad-free only while the server
 * time lies before the end a reward video gave; tapped then, it offers another reward video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipManagerTest {
    @Test
    public void adFreeFollowsServerTimeAndRewardEnd() {
        AdSdkManager.INSTANCE.setShowDisabled(true);
        assertFalse(VipManager.INSTANCE.isAdEnabled());
        AdSdkManager.INSTANCE.setShowDisabled(false);
        assertTrue(VipManager.INSTANCE.isAdEnabled());

        Keva.getRepo("vip_info_store").storeLong("key_ad_free_end_time", 2_000_000L);
        assertEquals(2_000_000L, VipManager.INSTANCE.getExpireTime());
        VipManager.INSTANCE.refreshSyncState();
        assertFalse(VipManager.INSTANCE.isAdFree());
        VipManager.INSTANCE.saveServerTime(1_000_000L);
        assertTrue(VipManager.INSTANCE.isAdFree());
        assertTrue("the card's tap offers another video", VipManager.INSTANCE.canWatchRewardVideo());
        VipManager.INSTANCE.saveServerTime(3_000_000L);
        assertFalse(VipManager.INSTANCE.isAdFree());
        assertFalse("an ended period shows the expiry", VipManager.INSTANCE.canWatchRewardVideo());
    }
}

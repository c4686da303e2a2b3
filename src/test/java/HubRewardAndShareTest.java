import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.R;
import com.draberen.notes.sync.MoreActivity;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdSdkManager;
import unnamed.VipInfoManager;
import unnamed.VipManager;

/** The settings hub's ad-free card (a reward video) and its share-the-app sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class HubRewardAndShareTest {
    private ActivityController<NewNotesActivity> list;
    private ActivityController<MoreActivity> hub;

    /**
     * With ads on and no ad-free time running, the hub keeps its ad-free card hidden: the card (whose
     * tap offers a reward video) shows only while ad-free time runs, which only a served video gives.
     */
    @Test
    public void adFreeCardStaysHiddenWithoutAdFreeTime() throws Exception {
        AdSdkManager.INSTANCE.setShowDisabled(false); // as the splash leaves it after the first launch
        VipInfoManager.INSTANCE.setVipInfo(null); // not a member: a member gets no reward-video offer
        MoreActivity screen = openHub();
        assertTrue(VipManager.INSTANCE.isAdEnabled());
        assertFalse(VipManager.INSTANCE.isAdFree());
        assertFalse(screen.findViewById(R.id.free_ad_root).isShown());
        assertTrue(AppStart.texts(screen.findViewById(R.id.reward_root)).contains(screen.getString(R.string.member_reward_row)));
    }

    /**
     * Share opens the sheet of share targets, each with its word; an installed app's target is active,
     * and the picture it sends ships with the app; cancel closes the sheet.
     */
    @Test
    public void shareOffersTheInstalledAppsWithTheAppsPicture() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.ComponentName twitter = new android.content.ComponentName("com.twitter.android",
                "com.twitter.android.composer.ComposerActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(twitter).exported = true;
        android.content.IntentFilter images = new android.content.IntentFilter(android.content.Intent.ACTION_SEND);
        images.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(twitter, images);
        MoreActivity screen = openHub();
        screen.findViewById(R.id.txt_share).performClick();
        Thread.sleep(200); // the installed apps are looked up on a worker thread
        AppStart.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        android.widget.TextView button = sheet.findViewById(R.id.share_twitter);
        assertTrue(button.isShown() && button.hasOnClickListeners());
        assertEquals(screen.getString(R.string.share_twitter), button.getText().toString());
        try (java.io.InputStream in = screen.getAssets().open("note_share_image.jpg")) { // what ShareView sends
            assertEquals(0xFFD8, (in.read() << 8) | in.read()); // a JPEG picture
        }
        android.widget.TextView cancel = sheet.findViewById(R.id.share_cancel);
        assertEquals(screen.getString(R.string.cancel), cancel.getText().toString());
        cancel.performClick();
        AppStart.idle();
        assertFalse(sheet.isShowing());
    }

    @After
    public void close() {
        if (hub != null) hub.pause().stop().destroy();
        list.pause().stop().destroy();
        AdSdkManager.INSTANCE.setShowDisabled(true);
    }

    private MoreActivity openHub() throws Exception {
        if (System.getProperty("notes.vip.host") == null) { // as SettingsHubTest: the hub's membership client
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("notes.vip.host", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        AppStart.idle();
        AppStart.agreeToFirstRunDialog();
        list.get().findViewById(R.id.settings_button).performClick();
        hub = Robolectric.buildActivity(MoreActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        AppStart.idle();
        return hub.get();
    }
}

/*
 * Inflates the state tip banner layout, applies the network-error hint through
 * StateTipBannerKt.hintErrNetwork and checks the result. The tip text must equal
 * R.string.state_tip_err, and both the root and the icon must end up with a background.
 */
package com.mitara.notes.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.IconTipBinding;

/** The state tip banner switches to the network-error look: its text, icon and background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateTipBannerTest {
    @Test
    public void networkErrorShowsErrorTipAndBackground() {
        Context context = RuntimeEnvironment.getApplication();
        // As the application does at start.
        SkinManager.getSharedInstance().init(context);
        // The layout is inflated with no parent and then bound, so the test reaches the tip and
        // icon views as fields.
        IconTipBinding banner = IconTipBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.state_tip_banner, null));

        StateTipBannerKt.hintErrNetwork(banner);

        assertEquals(context.getString(R.string.state_tip_err), banner.tip.getText().toString());
        // Only the presence of each background is checked, not which drawable it is.
        assertNotNull(banner.getRoot().getBackground());
        assertNotNull(banner.icon.getBackground());
    }
}

package com.bytedance.upc.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The UPC shared preferences: a value written through the editor is read back through the
 * provider, whose query goes through the privacy hook dispatcher first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiMultiProcessSharedProviderTest {
    @Test
    public void valueWrittenByEditorIsReadBackThroughProvider() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ApiMultiProcessSharedProvider.class,
                app.getPackageName() + ".UPC.SHARE_PROVIDER_AUTHORITY");
        ApiMultiProcessSharedProvider.SharedPrefsReader reader = ApiMultiProcessSharedProvider.getReader(app);

        assertEquals("none", reader.getString("upc_key", "none"));
        reader.newEditor().putString("upc_key", "shared value").commit();
        assertEquals("shared value", reader.getString("upc_key", "none"));
    }
}

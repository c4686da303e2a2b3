/*
 * Feeds the "more apps" view a cached product list written to the app's external files directory.
 * It marks the last server check as recent so nothing is downloaded, then inspects the list
 * adapter. It also parses malformed and empty configs with VerifyReporter directly.
 */
package com.draberen.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.libmoreapps.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppsPreferences;

/** The settings hub's "more apps" list shows the apps of the cached app-list config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppsViewTest {
    @Test
    public void listsCachedAppsButNotItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Asked the server today already, so no download starts.
        AppsPreferences.getInstance(app).setLastUpdateTime(System.currentTimeMillis() - 1000);
        // Two products: a calendar app, and one whose package is this app's own, so that product
        // should be filtered out.
        String config = "<products>"
                + "<product id=\"1\" key=\"cal\" package=\"com.example.calendar\" name=\"Calendar\" description=\"Days\" url=\"https://dl.example/cal.apk\"/>"
                + "<product id=\"2\" key=\"self\" package=\"" + app.getPackageName() + "\" name=\"Notes\"/>"
                + "</products>";
        // The view reads its cached config from string.xml in the external files directory, so the
        // file must exist before the view is constructed.
        Files.write(new File(app.getExternalFilesDir(null), "string.xml").toPath(), config.getBytes(StandardCharsets.UTF_8));

        AppsView view = new AppsView(app);
        ListView list = view.findViewById(R.id.app_list);

        assertEquals(View.VISIBLE, view.getVisibility());
        // Only the calendar entry is left once the app's own package is dropped.
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.product_app_name);
        assertEquals("Calendar", name.getText().toString());
    }

    @Test
    public void badConfigGivesNoApps() {
        // A truncated document parses to null, while a well-formed list with no products parses to
        // an empty list.
        assertEquals(null, new VerifyReporter(RuntimeEnvironment.getApplication(), "<products><product id=\"x\"", true).parse());
        assertTrue(new VerifyReporter(RuntimeEnvironment.getApplication(), "<products/>", false).parse().isEmpty());
    }
}

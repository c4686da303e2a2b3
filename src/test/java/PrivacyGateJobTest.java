/*
 * Covers the first-run privacy dialog from both sides. The first test sets the "agree" system
 * property to false only around the launch so the gate stays up, clicks the text's
 * "privacy_policy" link, launches the page it starts and checks its WebView and close button. The
 * second resets the app's initialized flag, launches, idles, and expects initialization to have
 * finished with no recommendation dialog showing. id and textWithLinks look up views by resource
 * name and by spanned text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.mitara.notes.ad.RecommendDialog;
import unnamed.AppRuntime;

/**
 * The first-run privacy gate: its policy link opens the policy page; agreeing sets the app up,
 * checks for an update and for the list's launch card, where nothing is served, so no card shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class PrivacyGateJobTest {
    @Test
    public void policyLinkInTheFirstRunDialogOpensThePolicyPage() throws Exception {
        System.setProperty("agree", "false");
        Activity list;
        // The property is cleared in finally, so a failed launch does not leave it set for later
        // tests in this JVM.
        try {
            list = AppStart.launch(AppStart.startIntent());
        } finally {
            System.clearProperty("agree");
        }
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue("the privacy dialog shows", gate != null && gate.isShowing());
        TextView text = textWithLinks(gate.getWindow().getDecorView());
        // Every URLSpan is checked, and only the one whose URL is exactly "privacy_policy" is
        // clicked, with the text view as its widget.
        for (URLSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)) {
            if ("privacy_policy".equals(link.getURL())) link.onClick(text);
        }
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity page = AppStart.launch(next);

        assertEquals("com.mitara.notes.PrivacyPolicyUserAgreementActivity", page.getClass().getName());
        WebView web = page.findViewById(id("permission_view"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/privacy_policy.html"));
        page.findViewById(id("btn_close")).performClick();
        // The close button finishes the policy page rather than starting another screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreeingChecksTheLaunchCardAndShowsNone() throws Exception {
        AppRuntime.setInitialized(false); // set by an earlier start in this JVM
        Activity list = AppStart.launch(AppStart.startIntent());
        for (int i = 0; i < 3; i++) AppStart.idle();
        assertTrue("the app's init finished, past the update check", AppRuntime.isInitialized());
        Dialog latest = ShadowDialog.getLatestDialog();
        // The latest dialog must be neither a RecommendDialog nor still showing, so no launch card
        // is on screen.
        assertTrue(!(latest instanceof RecommendDialog) && !latest.isShowing());
        assertTrue(list.getClass().getName().endsWith("NewNotesActivity"));
    }

    private static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Returns 0 when the layout has no id of that name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * Depth-first search that returns the first TextView whose text is Spanned, which is where
     * link spans live, or null if none is found.
     */
    private static TextView textWithLinks(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textWithLinks(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

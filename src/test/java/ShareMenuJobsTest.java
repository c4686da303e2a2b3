/*
 * Robolectric tests of the editor's share menu. Each test calls openShareMenu, which launches the
 * app, writes text into a new note, ends editing and taps share. It then taps a menu item by
 * resource name and checks the result through the shadow's started intents, the latest dialog, the
 * latest toast or the clipboard. installTextApp registers an outside activity that takes plain
 * text, so the app's own chooser dialog has a target, and tapTarget picks a target in that
 * chooser's grid by label. The long Weibo test starts local note-share and Weibo API servers on
 * fixed ports. Nested finally blocks stop both servers and clear the accounts the test created.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mitara.notes.WebPageSharePreviewActivity;
import com.mitara.notes.share.v2.weibo.LongWeiboShareActivity;
import com.mitara.notes.share.v2.weibo.WeiboShareActivity;
import com.mitara.notes.share.v2.weibo.WeiboUtil;
import com.mitara.notes.share.webpage.server.NoteShareServer;
import com.mitara.notes.share.weibo.server.WeiboApiServer;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;

import unnamed.TestAccounts;
import unnamed.WeiboUserManager;

/**
 * The editor's share button and its menu, as a user goes through them: send as text through the
 * app's chooser to another app, as a web page on the note-share server (long Weibo), by email, to the knowledge base, copy, and the
 * too-many-lines warning of send as picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class ShareMenuJobsTest {

    @Test
    public void sendAsTextGoesThroughTheChooserToTheChosenApp() throws Exception {
        // The app is installed before the menu opens, so the chooser can list it. Its component is
        // kept for the comparison below.
        ComponentName messenger = installTextApp();
        Activity screen = openShareMenu("Text share note\nsecond line");
        PictureShareJobTest.tapMenuItem("share_dialog_send_with_text");
        tapTarget("Messenger");
        // The chooser is a dialog inside the app, so the next started activity is already the send
        // intent aimed at the picked app.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(messenger, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // startsWith leaves room for text the app may add after the note.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Text share note\nsecond line"));
    }

    @Test
    public void theChooserOffersTheAppsOwnWeiboShare() throws Exception {
        installTextApp();
        Activity screen = openShareMenu("Weibo note");
        PictureShareJobTest.tapMenuItem("share_dialog_send_with_text");
        // PictureShareJobTest.id turns a resource name and type into an id. Here it finds the
        // chooser's cancel button, whose label must be the app's cancel string.
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(PictureShareJobTest.id("btn_cancel", "id"));
        assertEquals(screen.getString(PictureShareJobTest.id("cancel", "string")), cancel.getText().toString());
        tapTarget(screen.getString(PictureShareJobTest.id("share_note_weibo", "string")));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(WeiboShareActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("Weibo note", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The default 0 makes an intent without this extra fail the check, just as a wrong value
        // would.
        assertEquals(1, sent.getIntExtra("com.draberen.extra.user.TYPE", 0));

        // The Weibo app's share screen gets the note and answers done: the app says it is shared.
        WeiboUtil.init(screen); // as the app's next start does (network use granted)
        // The share activity is built from the exact intent the chooser sent, and it starts the
        // Weibo screen for a result.
        Activity share = Robolectric.buildActivity(WeiboShareActivity.class, sent).setup().get();
        Intent weiboScreen = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("Weibo note", weiboScreen.getStringExtra(WBAPIFactory.EXTRA_TEXT));
        // The done answer is delivered as that screen's result. Idling afterwards lets the
        // activity finish and post its success toast.
        shadowOf(share).receiveResult(weiboScreen, Activity.RESULT_OK, new Intent().putExtra(WBAPIFactory.EXTRA_RESULT, WBAPIFactory.RESULT_DONE));
        AppStart.idle();
        assertTrue(share.isFinishing());
        assertEquals(screen.getString(PictureShareJobTest.id("sinaweibo_share_success", "string")),
                AppStart.texts(ShadowToast.getLatestToast().getView()).trim());
    }

    @Test
    @Config(qualifiers = "zh-rCN") // the long Weibo item shows on a phone set to Chinese
    public void longWeiboUploadsTheNoteAsAWebPageAndSharesItsLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Fixed port 8792. The outer finally stops the server, so a failing test does not leave
        // the port bound.
        NoteShareServer server = NoteShareServer.start(8792);
        // The cloud account is forgotten both before and after the test, so no sign-in carries
        // over between tests.
        TestAccounts.forgetCloudAccount();
        try {
            Activity screen = openShareMenu("Web page note\nsecond line");
            NoteSyncJobTest.signIn(app, "u5"); // signed in to the cloud, as the account screens leave it
            PictureShareJobTest.tapMenuItem("share_link_to_sina_long_weibo");
            Intent preview = shadowOf(screen).getNextStartedActivity();
            assertEquals("com.draberen.notes.RlsWebPageSharePreviewActivity", preview.getComponent().getClassName());
            // The preview intent names an alias. The test points it at the alias's targetActivity,
            // so AppStart.launch builds the real class, which is checked next.
            preview.setClassName(screen, screen.getPackageManager().resolveActivity(preview, 0).activityInfo.targetActivity);
            Activity page = AppStart.launch(preview);
            assertEquals(WebPageSharePreviewActivity.class, page.getClass());

            NoteEditorJobTest.tap(page, "button_save_and_send_long_weibo");
            Intent weibo = null;
            // Saving, uploading and starting the Weibo screen take several rounds, so the test
            // idles up to 20 times and polls for a started activity after each round.
            for (int i = 0; i < 20 && weibo == null; i++) {
                AppStart.idle();
                weibo = shadowOf(page).getNextStartedActivity();
            }
            assertTrue(server.pages().get(0).getString("content").startsWith("Web page note\nsecond line"));
            assertEquals(LongWeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
            Bring2ShareActivityBean bean = weibo.getParcelableExtra("bing_2_share_content");
            // The expected link is the server's url with the page id 1, the page read above at
            // index 0.
            assertEquals(server.url() + "?r=page&id=1", bean.getLongUrl());

            // The long Weibo screen signs in to Weibo (the user agrees) and Send posts the article.
            WeiboApiServer weiboApi = WeiboApiServer.start(8797);
            WeiboUtil.init(app); // as the app's next start does (network use granted)
            try {
                Activity compose = AppStart.launch(weibo);
                // Up to 10 idle rounds let the Weibo sign-in complete before send is tapped.
                for (int i = 0; i < 10 && WeiboUserManager.getInstance(app).getCurrentUser() == null; i++) AppStart.idle();
                NoteEditorJobTest.tap(compose, "btn_send");
                for (int i = 0; i < 10 && weiboApi.articles().isEmpty(); i++) AppStart.idle();
                assertEquals(bean.getTitle(), weiboApi.articles().get(0).getString("title"));
                assertTrue(weiboApi.articles().get(0).getString("content").contains("Web page note"));
                // The article's uid must be the server's UID, which shows the post went out as the
                // signed-in user.
                assertEquals(WeiboApiServer.UID, weiboApi.articles().get(0).getString("uid"));
            } finally {
                weiboApi.stop();
                // Every saved Weibo user is removed by always taking index 0. The list is fetched
                // again each pass, so the loop ends once it is empty.
                WeiboUserManager users = WeiboUserManager.getInstance(app);
                while (!users.getUsers().isEmpty()) users.removeUser(users.getUsers().get(0));
            }
        } finally {
            server.stop();
            TestAccounts.forgetCloudAccount();
        }
    }

    @Test
    public void emailOffersTheMailAppsWithTheNote() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // The mail app gets both a SENDTO mailto filter and a SEND filter for any type. The test
        // method declares Exception, so addDataType needs no catch here.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail).exported = true;
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, send);
        Activity screen = openShareMenu("Mailed note\nsecond line");
        PictureShareJobTest.tapMenuItem("share_dialog_send_via_email");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The first initial intent of the chooser must be aimed at the mail app and carry the
        // note's full text.
        Intent toMail = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(mail, toMail.getComponent());
        assertEquals("Mailed note\nsecond line", toMail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void addToTheKnowledgeBaseSignedOutOpensTheSignIn() throws Exception {
        Activity screen = openShareMenu("Knowledge note");
        PictureShareJobTest.tapMenuItem("share_dialog_import_knb");
        assertEquals("com.draberen.notes.sync.MainSyncActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copyPutsTheNoteOnTheClipboard() throws Exception {
        openShareMenu("Copied note\nits second line");
        PictureShareJobTest.tapMenuItem("share_dialog_copy_text");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("Copied note\nits second line", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aNoteOfTooManyLinesIsNotSentAsAPicture() throws Exception {
        StringBuilder text = new StringBuilder("Many lines note");
        // The note has 13 lines: the first line plus 12 added ones.
        for (int i = 0; i < 12; i++) text.append("\nline ").append(i);
        Activity screen = openShareMenu(text.toString());
        PictureShareJobTest.tapMenuItem("share_dialog_send_with_img");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains(app.getString(PictureShareJobTest.id("error_message", "string"))));
        // Besides the warning, nothing may be started, so no picture share goes out.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }

    /** Starts the app, writes a note in a new note and taps the editor's share button. */
    static Activity openShareMenu(String text) throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        NoteEditorJobTest.tap(screen, "new_note_button");
        EditText editor = (EditText) NoteEditorJobTest.byId(screen, "list_rtf_view");
        editor.requestFocus();
        // Focus comes first and the text is inserted into the editor's own Editable. The idle then
        // lets the editor react before editing is ended.
        editor.getText().insert(0, text);
        AppStart.idle();
        NoteEditorJobTest.tap(screen, "edit_done_button");
        NoteEditorJobTest.tap(screen, "share_button");
        return screen;
    }

    /** Taps the chooser's target of that label. */
    static void tapTarget(String label) throws InterruptedException {
        // The chooser is taken to be the latest dialog.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(PictureShareJobTest.id("gridView", "id"));
        assertTrue("the chooser shows", grid != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item's view is built fresh from the adapter, so labels can be read without the
            // grid being laid out.
            TextView item = grid.getAdapter().getView(i, null, grid).findViewById(PictureShareJobTest.id("icon_text", "id"));
            // Prints every label seen, which shows in the output what the chooser offered when no
            // match is found.
            System.out.println("TARGET " + (item == null ? null : item.getText()));
            if (item != null && label.contentEquals(item.getText())) {
                // The label's max width must exceed the measured width of "Messen", so a label is
                // not wrapped after each letter.
                assertTrue("the label is not broken after every letter", item.getMaxWidth() > item.getPaint().measureText("Messen"));
                // Position i is passed as both position and id.
                grid.performItemClick(grid.getChildAt(i), i, i);
                AppStart.idle();
                return;
            }
        }
        // Reached only when no item's label matches, which fails the test with the label named.
        throw new AssertionError(label + " not in the chooser");
    }

    /** Another app on the phone that takes shared text. */
    static ComponentName installTextApp() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.Send");
        ActivityInfo target = shadowOf(app.getPackageManager()).addActivityIfNotPresent(messenger);
        target.exported = true;
        // exported lets the app reach the activity. nonLocalizedLabel gives the chooser the
        // "Messenger" label that tapTarget matches.
        target.nonLocalizedLabel = "Messenger";
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            text.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messenger, text);
        return messenger;
    }
}

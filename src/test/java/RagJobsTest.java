import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bd.ai.VipInfo;
import com.bd.librag.KnbInfo;
import com.bd.librag.LocalAiServer;
import com.bd.librag.di.RagServiceModule;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.KnbActionRequest;
import unnamed.VipInfoManager;

/**
 * The knowledge-base screens as a user reaches them from the started app: the note list's RAG
 * button, and the RAG link a home-screen shortcut sends. The AI server stand-in holds the
 * knowledge bases; the user is signed out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = RealAsyncQueryHandler.class)
public class RagJobsTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        VipInfoManager.INSTANCE.setVipInfo(null);
    }

    @Test
    public void plazaFromTheNoteListShowsTheServersKnowledgeBases() throws Exception {
        KnbInfo knb = LocalAiServer.INSTANCE.knbWithDoc("Rose garden", "roses.txt", "Prune roses in early spring.").getFirst();
        RagServiceModule.INSTANCE.provideRagService().publishKnb(new KnbActionRequest(knb.getKnbId(), 0)).execute();

        Activity home = ragHome();
        assertEquals("com.bd.librag.RAGMainActivity", home.getClass().getName());

        TabLayout tabs = home.findViewById(com.draberen.notes.R.id.rag_tabLayout);
        tabs.getTabAt(1).select();
        AppStart.idle();
        assertTrue(AppStart.texts(home.getWindow().getDecorView()).contains("Rose garden"));
        // Its rows lie on the screen: the pager gets the height the title bar and tabs leave it.
        assertTrue(home.findViewById(com.draberen.notes.R.id.plaza_title).getGlobalVisibleRect(new android.graphics.Rect()));
        // A plaza knowledge base is no one's own: its subscribe button asks a signed-out user to sign in.
        home.findViewById(com.draberen.notes.R.id.plaza_favorite).performClick();
        assertEquals("com.draberen.notes.sync.MainSyncActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createInTheKnowledgeListOfASignedOutUserOffersMembership() throws Exception {
        com.bd.libpay.server.VipServer server = VipExpiryBannerJobTest.expiredMember(8803);
        try {
            FragmentActivity home = (FragmentActivity) ragHome();
            home.findViewById(com.draberen.notes.R.id.create_kb).performClick();
            AppStart.idle();
            DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BuyFragment");
            assertTrue(sheet.requireView().findViewById(com.draberen.notes.R.id.btn_buy).isShown());
        } finally {
            server.stop();
        }
    }

    @Test
    public void thePlazaLinkOpensThePlazaTab() throws Exception {
        LocalAiServer.INSTANCE.knbWithDoc("Linked garden", "link.txt", "Paths lead to the plaza.");
        Activity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1883://rag.example/rag?plaza=1")));

        assertEquals(1, ((TabLayout) home.findViewById(com.draberen.notes.R.id.rag_tabLayout)).getSelectedTabPosition());
    }

    @Test
    public void aQuestionInTheChatOfASignedOutUserLeadsToSignIn() throws Exception {
        Activity chat = openChat("Tulip notes", "Tulips are planted in autumn.");

        ask(chat, "When are tulips planted?");

        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.draberen.notes.sync.MainSyncActivity", next.getComponent().getClassName());
    }

    @Test
    public void aQuestionInTheChatIsAnsweredFromTheKnowledgeBase() throws Exception {
        // A free (non-member) account's vip info, as the account part stores it after sign-in.
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(7L, 0, 0L, 10, 0, 0, 0));
        Activity chat = openChat("Rose notes", "Roses want sun.\n\nPrune roses in early spring, before the buds open.");

        ask(chat, "When should I prune the roses?");

        answered(chat, "Prune roses in early spring");
    }

    @Test
    public void anAnswerExportedFromTheChatIsSavedAsANewNote() throws Exception {
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(7L, 0, 0L, 10, 0, 0, 0));
        Activity chat = openChat("Heather notes", "Heather flowers in late summer.");
        ask(chat, "When does heather flower?");

        // The answer row's export button (the multi-select bar has one of its own).
        answered(chat, "Heather flowers in late summer.").findViewById(com.draberen.notes.R.id.export).performClick();
        AppStart.idle();

        try (android.database.Cursor c = chat.getContentResolver().query(NoteEditorJobTest.NOTES, new String[]{"detail"},
                "detail LIKE ?", new String[]{"Heather flowers in late summer.%"}, null)) {
            assertTrue("a new note holds the answer", c.moveToFirst());
        }
    }

    @Test
    public void moreInTheChatOpensTheKnowledgeBaseSheet() throws Exception {
        Activity chat = openChat("Fern notes", "Ferns like shade.");

        chat.findViewById(com.draberen.notes.R.id.more).performClick();
        AppStart.idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        String rows = AppStart.texts(sheet.getWindow().getDecorView());
        assertTrue(rows.contains(chat.getString(com.draberen.notes.R.string.rag_kb_add_shortcut)));
    }

    @Test
    public void closingTheChatTakesTheTextWatcherOffItsInput() throws Exception {
        Activity chat = openChat("Moss notes", "Moss grows in shade.");
        EditText input = chat.findViewById(com.draberen.notes.R.id.input_edit);
        int watchers = shadowOf(input).getWatchers().size();

        controllers.remove(0).pause().stop().destroy();
        AppStart.idle();

        assertEquals(watchers - 1, shadowOf(input).getWatchers().size());
    }

    /** The knowledge-base home, from the note list's RAG button. */
    private Activity ragHome() throws Exception {
        Activity list = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.draberen.notes.NewNotesActivity"));
        AppStart.agreeToFirstRunDialog();
        list.findViewById(com.draberen.notes.R.id.rag_button).performClick();
        return open(shadowOf(list).getNextStartedActivity());
    }

    /** Opens a new knowledge base's chat through the RAG link its home-screen shortcut sends. */
    private Activity openChat(String name, String text) throws Exception {
        KnbInfo knb = LocalAiServer.INSTANCE.knbWithDoc(name, "doc.txt", text).getFirst();
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1883://com.bd.notes/rag?knb_id=" + knb.getKnbId() + "&encrypted=0")));
    }

    /** The chat's list once the answer (streamed in from the server's worker thread) shows there with its buttons. */
    static View answered(Activity chat, String answer) throws Exception {
        View list = chat.findViewById(com.draberen.notes.R.id.list);
        for (int i = 0; i < 30 && !(AppStart.texts(list).contains(answer) && list.findViewById(com.draberen.notes.R.id.ref) != null); i++) {
            AppStart.idle();
        }
        // On failure, what the chat did with the question: a cleared input means the send ran;
        // no vip info or a started screen means it went to sign-in instead.
        assertTrue(AppStart.texts(list) + " | vip=" + VipInfoManager.INSTANCE.getVipInfo() + " next=" + shadowOf(chat).peekNextStartedActivity()
                + " input=" + ((TextView) chat.findViewById(com.draberen.notes.R.id.input_edit)).getText(), AppStart.texts(list).contains(answer));
        return list;
    }

    static void ask(Activity chat, String question) throws Exception {
        EditText input = chat.findViewById(com.draberen.notes.R.id.input_edit);
        input.setText(question);
        AppStart.idle();
        View go = chat.findViewById(com.draberen.notes.R.id.go_ic);
        assertTrue(go.isEnabled());
        go.performClick();
        AppStart.idle();
    }

    private Activity open(Intent intent) throws Exception {
        return open(controllers, intent);
    }

    /** Starts the activity the intent resolves to, as the system would, and keeps its controller. */
    static Activity open(List<ActivityController<?>> controllers, Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(0, controller);
        AppStart.idle();
        return controller.get();
    }
}

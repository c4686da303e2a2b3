/*
 * Runs one chat from a free account: a knowledge base is made on the local AI server with a
 * two-paragraph document and its chat is opened through the RAG link. A question is sent, the
 * answer's reference is tapped, and the page it opens must show the document's name and the
 * paragraph the question asks about.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.bd.ai.VipInfo;
import com.bd.librag.KnbInfo;
import com.bd.librag.LocalAiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.VipInfoManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class RagRefJobTest {
    @After
    public void signOut() {
        // The vip info is held by a shared singleton, so it is cleared to start the next test
        // signed out.
        VipInfoManager.INSTANCE.setVipInfo(null);
    }

    @Test
    public void anAnswersReferencesShowThePassageItCameFrom() throws Exception {
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(7L, 0, 0L, 10, 0, 0, 0));
        // The blank line makes two paragraphs; only the second answers the question.
        KnbInfo knb = LocalAiServer.INSTANCE.knbWithDoc("Ivy notes", "doc.txt", "Ivy climbs walls.\n\nIvy keeps its leaves in winter.").getFirst();
        Activity chat = Robolectric.buildActivity(com.bd.librag.RAGMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1883://com.bd.notes/rag?knb_id=" + knb.getKnbId() + "&encrypted=0"))).setup().get();
        AppStart.idle();
        ((EditText) chat.findViewById(com.draberen.notes.R.id.input_edit)).setText("Does ivy keep its leaves?");
        AppStart.idle();
        chat.findViewById(com.draberen.notes.R.id.go_ic).performClick();
        View list = chat.findViewById(com.draberen.notes.R.id.list);
        // Gives the answer up to 30 idle rounds to show its reference; if none shows, the click
        // below fails on null.
        for (int i = 0; i < 30 && list.findViewById(com.draberen.notes.R.id.ref) == null; i++) AppStart.idle();

        list.findViewById(com.draberen.notes.R.id.ref).performClick();
        for (int i = 0; i < 5; i++) AppStart.idle();

        // The reference page is the nav host's primary navigation fragment, that is, its current
        // destination.
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentById(com.draberen.notes.R.id.nav_host_fragment_content_ragmain).getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("com.bd.librag.RAGRefFragment", page.getClass().getName());
        String shown = AppStart.texts(page.requireView());
        assertTrue(shown, shown.contains("doc.txt") && shown.contains("Ivy keeps its leaves in winter."));
    }
}

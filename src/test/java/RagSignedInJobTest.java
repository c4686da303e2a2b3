/*
 * Walks one signed-in user through knowledge bases built from notes, a question to one of them, a
 * plaza subscription and the plaza deep link. The test publishes an owl knowledge base and stores
 * three notes, starts the note list, and signs in on the account screen. It then calls createFrom
 * twice, once with the untitled note and once with the two heron notes. Every screen is opened
 * through open, so its controller joins controllers, and the finally block tears each one down.
 * The finally block then resets the process-wide VIP info and cloud account and stops both
 * servers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bd.libpay.server.VipServer;
import com.bd.librag.ImportListAdapter;
import com.bd.librag.KnbInfo;
import com.bd.librag.LocalAiServer;
import com.bd.librag.di.RagServiceModule;
import com.bd.librag.domain.usecase.impl.KnbSnotePipes;
import com.draberen.common.sync.server.LocalSyncServer;
import com.draberen.notes.R;
import com.draberen.notes.sync.MainSyncActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImportItem;
import unnamed.KnbActionRequest;
import unnamed.TestAccounts;
import unnamed.VipInfoManager;

/**
 * The knowledge-base route of a user who signed in on the account screen, from the note list's RAG
 * button: a knowledge base made from two notes (and a try with an untitled note, which names
 * none), a question about the notes, a plaza knowledge base subscribed,
 * and the plaza link. The AI server stand-in holds the knowledge bases.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class RagSignedInJobTest {
    /**
     * Holds every activity opened, in opening order; index 0 is the first-run note list, which
     * later steps use as their starting screen.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Test
    public void aSignedInUserMakesAKnowledgeBaseFromNotesAsksItAndSubscribes() throws Exception {
        // The account server has to be running before the sign-in below; it is stopped last, after
        // the screens are gone.
        LocalSyncServer accounts = LocalSyncServer.start(8790, null);
        // Stays null until the VIP server is started, so the finally block stops it only when it
        // really started.
        VipServer vip = null;
        try {
            // Takes the first KnbInfo that knbWithDoc returns for the owl document; its id is
            // published on the next line.
            KnbInfo owls = LocalAiServer.INSTANCE.knbWithDoc("Owl plaza", "owls.txt", "Owls hunt at night.").getFirst();
            // execute() sends the publish request at once, so the owl knowledge base is already
            // listed when the plaza tab loads.
            RagServiceModule.INSTANCE.provideRagService().publishKnb(new KnbActionRequest(owls.getKnbId(), 0)).execute();
            // The two heron texts are what the note picker in createFrom matches by name, and they
            // are the answers checked later.
            NoteListJobsTest.insertNote("Herons nest in tall trees near water.");
            NoteListJobsTest.insertNote("Herons eat fish and frogs.");
            // Goes straight to the provider so the title stays empty; createFrom then looks for a
            // type-3 item named "".
            ContentValues untitled = new ContentValues();
            untitled.put("title", "");
            untitled.put("detail", "Cranes dance in spring.");
            RuntimeEnvironment.getApplication().getContentResolver().insert(NoteEditorJobTest.NOTES, untitled);
            controllers.add(AccountSignInJobTest.firstRun());
            String vipHost = System.getProperty("notes.vip.host");
            vip = VipServer.start(Integer.parseInt(vipHost.substring(vipHost.lastIndexOf(':') + 1)));
            Activity list = controllers.get(0).get();
            Activity account = open(new Intent(list, MainSyncActivity.class));
            AccountScreenJobTest.passwordLogin(account, "13800000002", true);
            // Up to ten idle rounds, stopping as soon as the account screen shows a username view.
            for (int i = 0; i < 10 && account.findViewById(R.id.username) == null; i++) AppStart.idle();

            // The untitled note would name the knowledge base "": the server makes none, the page stays empty.
            Activity empty = createFrom(list, "");
            // A visible state view means the knowledge page has no entries.
            assertTrue(empty.findViewById(R.id.state_view).isShown());

            // The name checked below is the first title passed in, and the count is the two picked
            // notes.
            Activity home = createFrom(list, "Herons eat fish and frogs.", "Herons nest in tall trees near water.");
            View header = (View) home.findViewById(R.id.count).getParent(); // the KB page's header (the title bar has a name too)
            assertEquals("Herons eat fish and frogs.", ((TextView) header.findViewById(R.id.name)).getText().toString());
            assertEquals("2", ((TextView) home.findViewById(R.id.count)).getText().toString());
            // The idle after the chat tap lets the chat view come up before a question is typed
            // into it.
            home.findViewById(R.id.chat).performClick();
            AppStart.idle();
            RagJobsTest.ask(home, "Where do herons nest?");
            // The nesting sentence is the expected answer because it is the only stored note that
            // answers the question.
            RagJobsTest.answered(home, "Herons nest in tall trees near water.");

            list.findViewById(R.id.rag_button).performClick();
            // The RAG button starts the knowledge list again, this time to reach its second tab.
            Activity plaza = open(shadowOf(list).getNextStartedActivity());
            ((TabLayout) plaza.findViewById(R.id.rag_tabLayout)).getTabAt(1).select();
            // Idling after the tab switch lets the plaza rows load from the AI server.
            AppStart.idle();
            RecyclerView rows = plaza.findViewById(R.id.plaza_recycler_view);
            // Only the attached row views are scanned, and the favourite is tapped on each row
            // whose texts mention the owl knowledge base.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (AppStart.texts(rows.getChildAt(i)).contains("Owl plaza")) rows.getChildAt(i).findViewById(R.id.plaza_favorite).performClick();
            }
            AppStart.idle();
            // The toast's texts are trimmed before they are compared with the subscribe-success
            // string.
            assertEquals(plaza.getString(R.string.rag_kb_subscribe_success), AppStart.texts(ShadowToast.getLatestToast().getView()).trim());

            // The deep link must open the same tab index that was selected by hand above.
            Activity linked = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/ai_rag/plaza")));
            assertEquals(1, ((TabLayout) linked.findViewById(R.id.rag_tabLayout)).getSelectedTabPosition());
        } finally {
            // Each controller goes through pause, stop and destroy in opening order, the sign-in
            // screens included.
            for (ActivityController<?> c : controllers) c.pause().stop().destroy();
            if (vip != null) vip.stop();
            VipInfoManager.INSTANCE.setVipInfo(null);
            TestAccounts.forgetCloudAccount();
            // Stopped after the account is forgotten, so forgetting the account cannot reach a
            // server that is already gone.
            accounts.stop();
        }
    }

    /** The knowledge list's create button, import notes, the named notes picked, import: the new knowledge base's page. */
    private Activity createFrom(Activity list, String... notes) throws Exception {
        // A new knowledge list is started on each call, so every call returns a fresh page.
        list.findViewById(R.id.rag_button).performClick();
        Activity home = open(shadowOf(list).getNextStartedActivity());
        // The create button opens a dialog; its import-note entry then replaces it with the note
        // picker, which is why the latest dialog is read twice.
        home.findViewById(R.id.create_kb).performClick();
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.import_note).performClick();
        AppStart.idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        for (String note : notes) {
            // at stays -1 until a type-3 item with exactly that name is in the adapter; the list
            // fills asynchronously, so it is polled up to ten times with an idle between tries,
            // and the last match wins.
            int at = -1;
            for (int i = 0; i < 10 && at < 0; i++, AppStart.idle()) {
                List<ImportItem> items = ((ImportListAdapter) rows.getAdapter()).getCurrentList();
                for (int j = 0; j < items.size(); j++) if (items.get(j).getType() == 3 && items.get(j).getName().equals(note)) at = j;
            }
            // Scrolling first makes sure a view holder exists for that position before its row is
            // tapped.
            rows.scrollToPosition(at);
            AppStart.idle();
            rows.findViewHolderForAdapterPosition(at).itemView.performClick();
            AppStart.idle();
        }
        KnbSnotePipes.writeBeforeReading(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.import_btn).performClick();
        // Ten idle rounds give the import time to finish before the page is returned.
        for (int i = 0; i < 10; i++) AppStart.idle();
        return home;
    }

    /**
     * Delegates to the shared helper, handing it controllers so the new screen is torn down with
     * the rest.
     */
    private Activity open(Intent intent) throws Exception {
        return RagJobsTest.open(controllers, intent);
    }
}

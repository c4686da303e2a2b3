import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.ai.VipInfo;
import com.bd.librag.ImportListAdapter;
import com.bd.librag.KnbInfo;
import com.bd.librag.LocalAiServer;
import com.bd.librag.KnowledgeListDirections;
import com.bd.librag.di.RagServiceModule;
import com.bd.librag.domain.usecase.impl.KnbSnotePipes;
import com.draberen.notes.R;
import com.mitara.notes.NotesActivity;
import com.mitara.notes.share.v2.weibo.WeiboUtil;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DocInfo;
import unnamed.ImportItem;
import unnamed.StoreShortcutRequest;
import unnamed.VipInfoManager;

/**
 * Managing knowledge bases from the started app: the knowledge-base sheet's report and
 * add-to-home-screen rows, notes imported into a new knowledge base, a note shared to the
 * knowledge-base picker, and the AI quick entries edited. The AI server stand-in holds the
 * knowledge bases; the user is signed out, so where the app asks
 * for sign-in first, the test checks that and then takes the step a signed-in user's tap takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class RagManageJobsTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        VipInfoManager.INSTANCE.setVipInfo(null);
    }

    @Test
    public void reportInTheKnowledgeBaseSheetOpensTheReportPage() throws Exception {
        Activity chat = openChat("Moss notes", "Moss grows on stones.");

        Dialog sheet = openSheet(chat);
        assertTrue(AppStart.tapText(sheet.getWindow().getDecorView(), chat.getString(R.string.rag_kb_report)));
        AppStart.idle();

        Activity report = open(shadowOf(chat).getNextStartedActivity());
        assertEquals("com.draberen.notes.RlsFeedbackActivity", report.getClass().getName());
    }

    @Test
    public void weiboInTheKnowledgeBaseSheetHandsTheLinkToTheWeiboShareScreen() throws Exception {
        WeiboUtil.init(RuntimeEnvironment.getApplication()); // as the app start does
        Activity chat = openChat("Fern notes", "Ferns like shade.");

        Dialog sheet = openSheet(chat);
        assertTrue(AppStart.tapText(sheet.getWindow().getDecorView(), chat.getString(R.string.share_platform_wb)));
        Intent weibo = null;
        for (int i = 0; i < 10 && weibo == null; i++, AppStart.idle()) weibo = shadowOf(chat).getNextStartedActivity();
        assertEquals(WBAPIFactory.SHARE_ACTION, weibo.getAction());
        // The title, the description (the default for a knowledge base without one) and its share link.
        String[] lines = weibo.getStringExtra(WBAPIFactory.EXTRA_TEXT).split("\n", -1);
        assertEquals(3, lines.length);
        assertEquals("Fern notes", lines[0]);
        assertEquals(chat.getString(R.string.share_default_desc), lines[1]);
        assertTrue(lines[2], lines[2].startsWith(LocalAiServer.INSTANCE.getServer() + "/snote/rag/share?s="));
    }

    @Test
    public void addToHomeScreenPinsAShortcutThatOpensTheChat() throws Exception {
        Activity chat = openChat("Lichen notes", "Lichen is slow to grow.");

        Dialog sheet = openSheet(chat);
        assertTrue(AppStart.tapText(sheet.getWindow().getDecorView(), chat.getString(R.string.rag_kb_add_shortcut)));
        for (int i = 0; i < 5; i++) AppStart.idle();

        List<androidx.core.content.pm.ShortcutInfoCompat> pinned = androidx.core.content.pm.ShortcutManagerCompat
                .getShortcuts(chat, androidx.core.content.pm.ShortcutManagerCompat.FLAG_MATCH_PINNED);
        assertEquals(1, pinned.size());
        assertEquals("Lichen notes", pinned.get(0).getShortLabel().toString());
        Activity again = open(pinned.get(0).getIntent());
        for (int i = 0; i < 5 && !AppStart.texts(again.getWindow().getDecorView()).contains("Lichen notes"); i++) AppStart.idle();
        assertTrue(AppStart.texts(again.getWindow().getDecorView()).contains("Lichen notes"));
    }

    @Test
    public void notesPickedInTheImportListBecomeAKnowledgeBase() throws Exception {
        LocalAiServer.INSTANCE.getServer();
        NoteListJobsTest.insertNote("Import job note about herons");
        Activity list = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.draberen.notes.NewNotesActivity"));
        AppStart.agreeToFirstRunDialog();
        list.findViewById(R.id.rag_button).performClick();
        Activity home = open(shadowOf(list).getNextStartedActivity());
        NavController nav = ((NavHostFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_ragmain)).getNavController();

        // The knowledge list's create button (for a signed-in user): the import dialog.
        nav.navigate(KnowledgeListDirections.Companion.actionImportDialog(false));
        AppStart.idle();
        tapInDialog(R.id.import_note);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        for (int i = 0; i < 10 && rows.getAdapter().getItemCount() == 0; i++) AppStart.idle();
        // The note's row, scrolled into view.
        List<ImportItem> items = ((ImportListAdapter) rows.getAdapter()).getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals("Import job note about herons")) rows.scrollToPosition(i);
        }
        AppStart.idle();
        assertTrue(AppStart.tapText(rows, "Import job note about herons"));
        AppStart.idle();
        KnbSnotePipes.writeBeforeReading(RuntimeEnvironment.getApplication());
        tapInDialog(R.id.import_btn);

        List<DocInfo> docs = null;
        for (int i = 0; i < 20 && (docs == null || docs.isEmpty()); i++) {
            AppStart.idle();
            docs = docsOf("Import job note about herons");
        }
        assertEquals(1, docs.size());
        assertEquals("Import job note about herons", docs.get(0).getDocName());
        assertTrue("dated now", Math.abs(docs.get(0).getCreatedAt() - System.currentTimeMillis()) < 600_000);

        // Asked about in the new knowledge base's chat (a free account's), the note (sent encrypted) answers.
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(7L, 0, 0L, 10, 0, 0, 0));
        Activity chat = open(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1883://com.bd.notes/rag?knb_id=" + docs.get(0).getKnbId() + "&encrypted=0")));
        RagJobsTest.ask(chat, "What do my notes say about herons?");
        RagJobsTest.answered(chat, "Import job note about herons");
    }

    @Test
    public void aNoteUncheckedInTheImportSearchIsLeftOut() throws Exception {
        LocalAiServer.INSTANCE.getServer();
        NoteListJobsTest.insertNote("Import search note about owls");
        NoteListJobsTest.insertNote("Import search note about larks");
        Activity list = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.draberen.notes.NewNotesActivity"));
        AppStart.agreeToFirstRunDialog();
        list.findViewById(R.id.rag_button).performClick();
        Activity home = open(shadowOf(list).getNextStartedActivity());
        ((NavHostFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_ragmain)).getNavController()
                .navigate(KnowledgeListDirections.Companion.actionImportDialog(false));
        AppStart.idle();
        tapInDialog(R.id.import_note);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        for (int i = 0; i < 10 && rows.getAdapter().getItemCount() == 0; i++) AppStart.idle();
        tapRow(rows, "Import search note about owls");
        tapRow(rows, "Import search note about larks");

        // Searched for, the owls note is unchecked in the results, then the search is cleared.
        android.widget.EditText search = AppStart.find(ShadowDialog.getLatestDialog().findViewById(R.id.import_search), android.widget.EditText.class);
        search.setText("owls");
        AppStart.idle();
        tapRow(rows, "Import search note about owls");
        search.setText("");
        AppStart.idle();
        KnbSnotePipes.writeBeforeReading(RuntimeEnvironment.getApplication());
        tapInDialog(R.id.import_btn);

        List<DocInfo> docs = null;
        for (int i = 0; i < 20 && (docs == null || docs.isEmpty()); i++) {
            AppStart.idle();
            docs = docsOf("Import search note about larks");
        }
        assertEquals(1, docs.size());
        assertEquals("Import search note about larks", docs.get(0).getDocName());
    }

    @Test
    public void addToKnowledgeBaseFromTheShareMenuOpensTheKnowledgeBasePickerWithTheNote() throws Exception {
        long id = NoteListJobsTest.insertNote("Share to knowledge base note");
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Share to knowledge base note");
        NoteEditorJobTest.tap(screen, "share_button");
        PictureShareJobTest.tapMenuItem("share_dialog_import_knb");
        // A signed-out user signs in first.
        assertEquals("com.draberen.notes.sync.MainSyncActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // What the item then does (the share menu's callback): the picker, given the note.
        ((NotesActivity) screen).fragments.getDetailFragment().release();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(id, next.getLongExtra("import_id", 0));
        Activity picker = open(next);
        assertEquals("com.bd.librag.ImportKnbActivity", picker.getClass().getName());
        // Signed out, it lists no knowledge base, and a new one needs sign-in.
        tapInDialog(R.id.import_knb_container);
        assertEquals("com.draberen.notes.sync.MainSyncActivity", shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickEntriesEditedOnTheirPageAreStoredInTheirNewOrder() throws Exception {
        LocalAiServer.INSTANCE.getServer();
        com.bd.librag.RagServiceApi api = RagServiceModule.INSTANCE.provideRagService();
        String fir = LocalAiServer.INSTANCE.knbWithDoc("Fir entry", "fir.txt", "Firs keep their needles.").getFirst().getKnbId();
        String oak = LocalAiServer.INSTANCE.knbWithDoc("Oak entry", "oak.txt", "Oaks drop their leaves.").getFirst().getKnbId();
        api.storeShortcut(new StoreShortcutRequest(java.util.Arrays.asList(fir, oak))).execute();
        NoteListJobsTest.insertNote("Quick entries note");
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Quick entries note");

        // The editor's AI sheet, its knowledge-base page, edit: a signed-out user signs in first.
        NoteEditorJobTest.tap(screen, "ai_button");
        tapInDialog(R.id.rag);
        // Its list: the knowledge bases (for a signed-in user) and the tile that adds one.
        assertTrue(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        tapInDialog(R.id.edit_rag_shortcut);
        assertEquals("com.draberen.notes.sync.MainSyncActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The page the edit entry opens (its link): the stored entries; one is taken off and the rest kept.
        Activity page = open(new Intent("android.intent.action.EDIT", Uri.parse("snssdk1883://com.bd.notes/shortcuts/edit"))
                .addCategory(Intent.CATEGORY_DEFAULT));
        assertEquals("com.bd.librag.shortcut.EditShortcutsActivity", page.getClass().getName());
        RecyclerView entries = page.findViewById(R.id.shortcut_list);
        for (int i = 0; i < 10 && !AppStart.texts(entries).contains("Oak entry"); i++) AppStart.idle();
        assertTrue(AppStart.tapText(entries, "Fir entry"));
        AppStart.idle();
        page.findViewById(R.id.ok).performClick();
        for (int i = 0; i < 10 && !page.isFinishing(); i++) AppStart.idle();

        assertTrue(page.isFinishing());
        List<String> stored = new ArrayList<>();
        for (KnbInfo knb : api.getShortcut(1, 20).execute().body().getData().getKnbList()) stored.add(knb.getKnbId());
        assertEquals(java.util.Collections.singletonList(oak), stored);
    }

    /** The documents the server holds in the knowledge base of that name (none when there is no such base). */
    private static List<DocInfo> docsOf(String name) throws Exception {
        com.bd.librag.RagServiceApi api = RagServiceModule.INSTANCE.provideRagService();
        for (KnbInfo knb : api.getKnowledgeListSync(1, 500).execute().body().getData().getKnbList()) {
            if (name.equals(knb.getKnbName())) return api.getKnbDocsSync(knb.getKnbId(), 1, 50, true).execute().body().getData().getList();
        }
        return new ArrayList<>();
    }

    /** Taps the import list's row of that name, scrolled into view. */
    private static void tapRow(RecyclerView rows, String name) throws Exception {
        List<ImportItem> items = ((ImportListAdapter) rows.getAdapter()).getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) rows.scrollToPosition(i);
        }
        AppStart.idle();
        assertTrue(AppStart.tapText(rows, name));
        AppStart.idle();
    }

    private static void tapInDialog(int id) throws Exception {
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        assertTrue("shows", view != null && view.isShown());
        view.performClick();
        AppStart.idle();
    }

    /** The knowledge-base sheet, from the chat's more button. */
    private static Dialog openSheet(Activity chat) throws Exception {
        chat.findViewById(R.id.more).performClick();
        AppStart.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** Opens a new knowledge base's chat through the RAG link its home-screen shortcut sends. */
    private Activity openChat(String name, String text) throws Exception {
        KnbInfo knb = LocalAiServer.INSTANCE.knbWithDoc(name, "doc.txt", text).getFirst();
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1883://com.bd.notes/rag?knb_id=" + knb.getKnbId() + "&encrypted=0")));
    }

    /** Starts the activity the intent resolves to, as the system would, and keeps its controller. */
    private Activity open(Intent intent) throws Exception {
        return RagJobsTest.open(controllers, intent);
    }
}

/*
 * Reads routing parameters from the launching intent's URI query and an optional bundle extra,
 * reports a page-show event, and points the layout's navigation host at a starting screen.
 * onCreate checks the options in priority order. A plaza value of "1" opens the home screen and
 * returns early. Otherwise a knowledge-base id navigates to its chat screen, an imported-note
 * bundle replaces the graph with one starting at the knowledge screen, and with neither the
 * default graph stays. The binding must be set as content view before any helper runs, because
 * each helper looks up the nav host fragment in that layout.
 */
package com.bd.librag

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.draberen.notes.skin.framework.SkinInflaterFactory
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ActivityRagMainBinding
import unnamed.AiEventReporter

@AndroidEntryPoint
class RAGMainActivity: Hilt_RAGMainActivity() {
    private val viewModel by viewModels<KbTagsViewModel>()

    companion object

    private lateinit var binding: ActivityRagMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The skin factory is installed before super.onCreate so it is in place before the
        // superclass or the layout inflates any views.
        SkinInflaterFactory.installActivityFactory(this)
        super.onCreate(savedInstanceState)

        val uri = intent.data
        val knbId = uri?.getQueryParameter("knb_id")
        val encrypted = uri?.getQueryParameter("encrypted")
        val export = uri?.getQueryParameter("export")
        val plaza = uri?.getQueryParameter("plaza")
        val importNote = intent.getBundleExtra("import_note_data")
        val from = uri?.getQueryParameter("from")

        binding = ActivityRagMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // plaza must equal exactly "1"; any other value, such as "0", falls through to the
        // branches below.
        if (!plaza.isNullOrBlank() && plaza == "1") {
            AiEventReporter.reportPageShow(from ?: "rag_share_url,rag_share", "rag_home_page", null)
            this.openPlaza(plaza)
            return
        }
        // Unlike the plaza branch, this one does not return, so an export link that also carries
        // knb_id still opens that knowledge base below.
        if(!export.isNullOrBlank() &&  export == "1"){// 笔记跳转
            AiEventReporter.reportPageShow("edit_page,ai_assistant_rag", "rag_home_page", null)
            viewModel.markLoaded()
        }
        if(!knbId.isNullOrBlank()){
            AiEventReporter.reportPageShow(from ?: "rag_share_url,rag_knb_share", "chat_page", null)
            // Navigation runs only on a fresh start, since after recreation the restored back
            // stack already holds the screen. Any encrypted value other than "0", including a
            // missing one, makes knbId count as a key rather than an id.
            if (savedInstanceState == null) openKnowledgeBase(knbId = knbId, "0" != encrypted)
        } else if(importNote != null && savedInstanceState == null){
            navigateToImportedNote(importNote)
            viewModel.markLoaded()
        } else {
            AiEventReporter.reportPageShow("list_page,titlebar_rag", "rag_home_page", null)
        }
        if (NotesUtil.isDarkMode()) {
            window.setBackgroundDrawableResource(R.color.rag_background_dark)
        } else {
            window.setBackgroundDrawableResource(R.color.rag_background)
        }
        SkinManager.getInstance().setStatusBarColor(window, R.color.rag_background)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 处理已创建的笔记
     * @param importData Bundle
     */
    private fun navigateToImportedNote(importData: Bundle) {
        val from = importData.getString("import_note_from")
        val importNoteData = importData.getParcelable<ImportNoteData>("import_note")
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_ragmain) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.nav_graph)
        // Any other from value, null included, is handled as an import, which also passes along
        // the target knowledge-base info.
        val argsBundle = if (from == "import_note_create") {
            Bundle().apply {
                putString("import_note_from", "import_note_create")
                putParcelable("import_note", importNoteData)
            }
        } else {
            Bundle().apply {
                putString("import_note_from", "import_note_import")
                putParcelable("import_note", importNoteData)
                putParcelable("import_note_knb", importData.getParcelable<KnbInfo>("import_note_knb"))
            }
        }
        graph.setStartDestination(R.id.KnowledgeFragment)
        // argsBundle becomes the argument set of the start destination KnowledgeFragment, so that
        // fragment reads the note data from its own arguments.
        navController.setGraph(graph, argsBundle)
    }

    private fun openKnowledgeBase(knbId: String, encrypted: Boolean){
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_ragmain) as NavHostFragment
        val navController = navHostFragment.navController
        // The flag only selects which action argument receives knbId: argKbKey when encrypted,
        // argKbId otherwise.
        val action = if(encrypted) {
            KbControllerActions.ActionFactory.withKbKey(argKbKey = knbId)
        } else {
            KbControllerActions.ActionFactory.withKbKey(argKbId = knbId)
        }
        val navOptions = NavOptions.Builder()
            .setEnterAnim(0)
            .build()
        navController.navigate(action)
    }

    private fun openPlaza(showPlaza: String){
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_ragmain) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.RAGHomeFragment)
        navController.graph = graph
        // The host already shows an equal graph (setting it again keeps its start), so the start is opened anew with the argument.
        navController.navigate(R.id.RAGHomeFragment, Bundle().apply { putString("showPlaza", showPlaza) },
            NavOptions.Builder().setPopUpTo(R.id.RAGHomeFragment, true).build())
    }

}

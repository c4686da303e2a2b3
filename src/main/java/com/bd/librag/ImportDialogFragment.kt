/*
 * Shows a bottom-sheet dialog that lets the user pick a document to import or move on to a note
 * import list. The file picker is registered as a field when the fragment is constructed. Its
 * callback either sends the chosen URI back as a fragment result and pops back, or navigates to
 * knowledge-base creation with that file. The isAddFiles navigation argument, copied in onCreate,
 * chooses between these routes. The binding is created in onCreateView through a scaled context,
 * click listeners are attached in onViewCreated, and both buttons report an event tagged with the
 * page that opened the dialog.
 */
package com.bd.librag

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mitara.notes.utils.NotesUtil
import unnamed.AiEventReporter
import unnamed.ScaledContextFactory
import unnamed.FileTypes
import unnamed.ImportFileBinding

class ImportDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView and read only through binding, which throws if it is read before then.
     */
    private var _binding: ImportFileBinding? = null
    private val args by navArgs<ImportDialogFragmentArgs>()

    /**
     * Filled from args in onCreate, so the picker callback and click handlers can tell which page
     * opened the dialog.
     */
    private var fromKnbHome: Boolean = false
    /**
     * Registered while the fragment is constructed, because registerForActivityResult has to be
     * called before the fragment is created, and launched from onAddFileClick.
     */
    private val filePicker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            if (uri == null) {
                // A cancelled picker delivers a null URI, so the dialog closes instead of staying
                // open with nothing chosen.
                dismiss()
                return@registerForActivityResult
            }
            // From the knowledge-base home, the URI goes back under "req_add_file" with type 1 and
            // popBackStack closes this dialog. Otherwise knowledge-base creation starts with this
            // one file.
            if (fromKnbHome) {
                // 返回给主页处理
                setFragmentResult(
                    "req_add_file",
                    bundleOf(
                        "key_add_file_type" to 1,
                        "key_add_file_uri" to uri,
                    )
                )
                findNavController().popBackStack()

            } else {
                val action =
                    ImportFilesDirections.createKbFromFiles(
                        argFiles = arrayOf(uri)
                    )
                findNavController().navigate(action)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isAddFiles sets both the picker's result route and the page label sent with each event.
        fromKnbHome = args.isAddFiles
    }

    /**
     * The dark or light theme is chosen from NotesUtil.isDarkMode() once, when the dialog is
     * built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(
            requireContext(),
            if (NotesUtil.isDarkMode()) R.style.KBControllerStyle_dark else R.style.KBControllerStyle
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is cloned onto the scaled context so the layout is inflated with that
        // context's resources.
        val styledContext by lazy { ScaledContextFactory.createScaledContext(requireActivity()) }
        val styledInflater = inflater.cloneInContext(styledContext)
        return styledInflater.inflate(R.layout.fragment_import_dialog, container, false)
            .also {
                _binding = ImportFileBinding.bind(it)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dimming is the default, because a missing arguments bundle or a missing "with_dim" key
        // both give true.
        val withDim = arguments?.getBoolean("with_dim", true) ?: true
        dialog?.window?.let {
            if (withDim) {
                it.setDimAmount(0.7f)
            }
        }
        // The method references receive the clicked View, which the handlers do not use.
        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.importFileLayout.setOnClickListener(::onAddFileClick)
        binding.importNote.setOnClickListener(::onAddNoteClick)
    }

    private fun onAddNoteClick(view: View) {
        AiEventReporter.reportEvent(
            "add_note",
            "add_note_or_file_button",
            if (fromKnbHome) "knb_home_page" else "my_knb_page"
        )
        val action = ImportFilesDirections.createImportList(fromKnbHome)
        // Pops up to and including this dialog, so pressing back from the import list skips it.
        val navOptions = NavOptions.Builder().setPopUpTo(
            R.id.ImportDialogFragment,
            true
        ).build()
        findNavController().navigate(
            action,
            navOptions,
        )
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onAddFileClick(view: View) {
        AiEventReporter.reportEvent(
            "add_file_button",
            "add_note_or_file_button",
            if (fromKnbHome) "knb_home_page" else "my_knb_page"
        )
        // Only the keys of the supported-types map are offered as MIME types, and the choice
        // arrives in filePicker's callback.
        filePicker.launch(
            FileTypes.getSupportedMimeTypes().keys.toTypedArray()
        )
    }

    /**
     * Non-null view of _binding that is valid only from onCreateView on, and throws a
     * NullPointerException before that.
     */
    private val binding: ImportFileBinding
        get() = _binding!!

}

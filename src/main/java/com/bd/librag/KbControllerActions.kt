/*
 * Builds the navigation actions for R.id.action_import_dialog and R.id.action_kb_controller. The
 * ActionFactory companion hands out NavAction values, and each private data class holds its
 * arguments until toBundle writes them into a new Bundle under fixed string keys. importFiles and
 * withKbKey build no class of their own and pass their arguments straight to RagNavDirections.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import unnamed.NavAction

class KbControllerActions {

    companion object ActionFactory{
        fun importDialog(isAddFiles: Boolean) : NavAction= ActionImportDialog(isAddFiles)

        fun kbController(
            argKb: KnbInfo? = null,
            from: String? = null,
            argKbId: String? = null,
            isShare: Boolean = false
        ) : NavAction = ActionKbController(argKb,from,argKbId,isShare)

        /**
         * The casts turn Array<Uri> into Array<Uri?>, which is the same array type on the JVM, so
         * they cannot fail; a null array passes through as null.
         */
        fun importFiles(
            argKb: KnbInfo?,
            argFiles: Array<Uri>? = null,
            argNotes: Array<ImportNoteData>? = null) = RagNavDirections.actionShowKbDetail(argKb, argFiles as Array<Uri?>?, argNotes as Array<ImportNoteData?>?)

        fun withKbKey(
            argKbId: String? = null,
            argKb: KnbInfo? = null,
            argKbKey: String? = null
        ) = RagNavDirections.actionShowRagRecord(argKbId, argKb, argKbKey)

    }

    private data class ActionImportDialog(val isAddFiles: Boolean = false) : NavAction {
        override val actionId = R.id.action_import_dialog
        override fun toBundle() = Bundle().apply {
            putBoolean("is_add_files", isAddFiles)
        }
    }

    private data class ActionKbController(
        val argKb: KnbInfo? = null,
        val from: String? = null,
        val argKbId: String? = null,
        val isShare: Boolean = false
    ) : NavAction {
        override val actionId = R.id.action_kb_controller
        override fun toBundle() = Bundle().apply {
            // KnbInfo's type is checked at runtime, with Parcelable tried first; if it implements
            // neither interface, arg_kb is left out of the Bundle without any error.
            if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                putParcelable("arg_kb", argKb as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                putSerializable("arg_kb", argKb as Serializable?)
            }
            putString("from", from)
            putString("arg_kb_id", argKbId)
            putBoolean("is_share", isShare)
        }
    }

}

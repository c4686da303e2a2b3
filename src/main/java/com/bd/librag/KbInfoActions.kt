/*
 * Builds NavAction values for the import dialog, the controller screen and the R.id.action_kb_info
 * destination, plus RagNavDirections actions for importing files and for records found by id or
 * key. Each ActionFactory method wraps its arguments in a private data class, and nothing goes
 * into a Bundle until toBundle runs. kbController here takes isShare before argKbId, the reverse
 * of KbControllerActions, so positional calls cannot be swapped between the two factories.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import unnamed.NavAction

class KbInfoActions {

    companion object ActionFactory{
        fun importDialog(isAddFiles: Boolean) : NavAction= ActionImportDialog(isAddFiles)

        fun kbController(
            argKb: KnbInfo? = null,
            from: String? = null,
            isShare: Boolean = false,
            argKbId: String? = null
        ) : NavAction = ActionKbController(argKb,from,isShare,argKbId)

        fun kbInfo(argKb: KnbInfo, argIsPublish: Boolean = false) : NavAction = ActionKbInfo(argKb,argIsPublish)

        /**
         * The element-type casts are unchecked but always succeed, because Array<Uri> and
         * Array<Uri?> are the same JVM array.
         */
        fun importFiles(
            argKb: KnbInfo?,
            argFiles: Array<Uri>? = null,
            argNotes: Array<ImportNoteData>? = null) = RagNavDirections.actionShowKbDetail(argKb, argFiles as Array<Uri?>?, argNotes as Array<ImportNoteData?>?)

        /**
         * Calls withKbKey's target with argKbKey fixed to null, so this selects a record only by
         * argKbId or argKb.
         */
        fun kbById(argKbId: String? = null, argKb: KnbInfo? = null) = RagNavDirections.actionShowRagRecord(argKbId, argKb, null)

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
        val isShare: Boolean = false,
        val argKbId: String? = null
    ) : NavAction {
        override val actionId = R.id.action_kb_controller
        override fun toBundle() = Bundle().apply {
            // Here too, a KnbInfo that is neither Parcelable nor Serializable leaves arg_kb out of
            // the Bundle, and a null argKb is stored as null.
            if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                putParcelable("arg_kb", argKb as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                putSerializable("arg_kb", argKb as Serializable?)
            }
            putString("from", from)
            putBoolean("is_share", isShare)
            putString("arg_kb_id", argKbId)
        }
    }

    /**
     * argKb is non-null here, so the casts below are to non-null Parcelable or Serializable.
     */
    private data class ActionKbInfo(val argKb: KnbInfo, val argIsPublish: Boolean) : NavAction {
        override val actionId = R.id.action_kb_info
        override fun toBundle() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                putParcelable("arg_kb", argKb as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                putSerializable("arg_kb", argKb as Serializable)
            } else {
                throw UnsupportedOperationException(KnbInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putBoolean("arg_is_publish", argIsPublish)
        }
    }

}

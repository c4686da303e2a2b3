/*
 * Builds navigation actions for the knowledge-base list screen as NavDirections objects that a
 * NavController can follow. Two private classes store their constructor values and pack them into
 * a fresh Bundle, under fixed string keys, each time arguments is read. They also define value
 * equality, so equal actions compare and hash alike. Callers get actions only through the
 * companion object, and two of its factories hand off to RagNavDirections instead.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

class KnowledgeListDirections {
    private class ActionKbController(
        private val argKb: KnbInfo?=null,
        private val from: String?=null,
        private val argKbId: String?=null,
        private val isShare: Boolean=false
    ) : NavDirections {
        override val actionId: Int = R.id.action_kb_controller
        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // The KnbInfo type check picks putParcelable or putSerializable for "arg_kb"; if
                // KnbInfo implemented neither, the key would not be written at all.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putParcelable("arg_kb", this.argKb as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putSerializable("arg_kb", this.argKb as Serializable?)
                }
                // Null strings are still stored, so the keys exist in the Bundle even when their
                // values are null.
                result.putString("from", this.from)
                result.putString("arg_kb_id", this.argKbId)
                result.putBoolean("is_share", this.isShare)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionKbController) return false

            if (argKb != other.argKb) return false
            if (from != other.from) return false
            if (argKbId != other.argKbId) return false
            if (isShare != other.isShare) return false

            return true
        }

        override fun hashCode(): Int {
            // Each field folds in as 31 times the running value plus its hash, with null as 0; for
            // example, with everything null and isShare false, the result is
            // 31*(31*(31*0+0)+0)+false.hashCode().
            var result = argKb?.hashCode() ?: 0
            result = 31 * result + (from?.hashCode() ?: 0)
            result = 31 * result + (argKbId?.hashCode() ?: 0)
            result = 31 * result + isShare.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionKbController(argKb=$argKb, from=$from, argKbId=$argKbId, isShare=$isShare)"
        }

    }

    private class ActionImportDialog(private val isAddFiles: Boolean=false) : NavDirections {
        override val actionId: Int = R.id.action_import_dialog
        //如果是添加文件，则传 true
        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                result.putBoolean("is_add_files", this.isAddFiles)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionImportDialog) return false

            if (isAddFiles != other.isAddFiles) return false

            return true
        }

        override fun hashCode(): Int {
            return isAddFiles.hashCode()
        }

        override fun toString(): String {
            return "ActionImportDialog(isAddFiles=$isAddFiles)"
        }
    }

    companion object {
        /**
         * With every default taken, the action carries a null "arg_kb", null strings and is_share
         * false.
         */
        fun actionKbController(
            argKb: KnbInfo?=null,
            from: String?=null,
            argKbId: String?=null,
            isShare: Boolean=false,
        ): NavDirections= ActionKbController(argKb, from, argKbId, isShare)

        /**
         * The casts only widen element nullability to match actionShowKbDetail's parameter types,
         * and a null array passes through as null.
         */
        fun actionKbImport(
            argKb: KnbInfo?,
            argFiles: Array<Uri>? = null,
            argNotes: Array<ImportNoteData>? = null
        ): NavDirections=RagNavDirections.actionShowKbDetail(argKb, argFiles as Array<Uri?>?, argNotes as Array<ImportNoteData?>?)

        fun actionImportDialog(isAddFiles:Boolean): NavDirections=ActionImportDialog(isAddFiles)

        /**
         * Parameters pass to actionShowRagRecord in the same order, so any of them may be left
         * null.
         */
        fun actionKbWithKey(
            argKbId: String? = null,
            argKb: KnbInfo? = null,
            argKbKey: String? = null
        ): NavDirections=RagNavDirections.actionShowRagRecord(argKbId, argKb, argKbKey)
    }
}

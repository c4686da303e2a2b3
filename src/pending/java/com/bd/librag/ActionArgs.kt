/*
 * Builds navigation directions: each companion function returns an ActionDirection that pairs a
 * navigation action id with a Bundle of arguments. The controller and reference-list directions
 * are private data classes that write their fields under fixed keys in toBundle. The mode, import
 * and by-id directions are delegated to Factory. Callers read the result through getActionId and
 * toBundle.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class ActionArgs {
    companion object {
        /**
         * Every parameter is optional, so a caller may pass a KnbInfo, only its id, or neither.
         */
        fun actionKbController(
            argKb: KnbInfo? = null,
            from: String? = null,
            isShare: Boolean = false,
            argKbId: String? = null,
        ): ActionDirection {
            return ActionKbController(
                argKb, from,
                isShare, argKbId
            )
        }

        fun actionKbMode(
            argKb: KnbInfo,
            from: String? = null,
            argMode: Int = 1,
            argKbId: String? = null,
        ): ActionDirection {
            return Factory.actionKbMode(
                argKb, from,
                argMode, argKbId
            )
        }

        fun actionImportFiles(
            argKb: KnbInfo?, argFiles: Array<Uri>? = null,
            argNotes: Array<ImportNoteData>? = null,
        ): ActionDirection {
            return Factory.actionImportFiles(
                argKb, argFiles, argNotes
            )
        }

        fun actionRefList(
            argRecordId: Long,
            argRecordAnwser: String,
        ): ActionDirection {
            return ActionRefList(
                argRecordId, argRecordAnwser
            )
        }

        fun actionKbById(
            argKbId: String? = null,
            argKb: KnbInfo? = null,
        ): ActionDirection {
            return Factory.actionKbById(argKbId, argKb)
        }
    }

    /**
     * As a data class, two controller directions with equal arguments compare equal.
     */
    private data class ActionKbController(
        private val argKb: KnbInfo? = null,
        private val from: String? = null,
        private val isShare: Boolean = false,
        private val argKbId: String? = null,
    ) : ActionDirection {
        override fun getActionId(): Int {
            return R.id.action_kb_controller
        }

        /**
         * Null fields are still written, so their keys are present in the bundle with null values.
         */
        override fun toBundle(): Bundle {
            return Bundle().apply {
                // Store the knowledge base through whichever interface KnbInfo implements
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    putParcelable("arg_kb", argKb)
                } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    putSerializable("arg_kb", argKb as Serializable?)
                }
                // If KnbInfo implements neither interface, arg_kb is left out and only the
                // remaining keys are written.
                putString("from", from)
                putBoolean("is_share", isShare)
                putString("arg_kb_id", argKbId)
            }
        }
    }

    /**
     * Both values are required, and the answer is stored under the key arg_record_anwser exactly
     * as spelled.
     */
    private data class ActionRefList(
        private val argRecordId: Long,
        private val argRecordAnwser: String,
    ) : ActionDirection {
        override fun getActionId(): Int {
            return R.id.action_ref_list
        }

        override fun toBundle(): Bundle {
            return Bundle().apply {
                putLong("arg_record_id", argRecordId)
                putString("arg_record_anwser", argRecordAnwser)
            }
        }
    }

}

/*
 * Builds navigation actions that carry a knowledge base and related values to other screens as
 * Bundle arguments. The class can't be instantiated, so callers go through its companion factory,
 * which returns NavDirections. Two actions are private data classes that fill their own Bundle
 * under fixed keys. The other factory methods hand off to RagNavDirections.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

class KbDirections private constructor() {

    /**
     * Carries the arguments for R.id.action_kb_controller. Every field has a default, so an action
     * built with no arguments still yields a Bundle holding null strings and is_share set to
     * false.
     */
    private data class ActionKbController(
        private val argKb: KnbInfo? = null,
        private val from: String? = null,
        private val isShare: Boolean = false,
        private val argKbId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_kb_controller

        /**
         * A new Bundle is built on each access, so changes made to a Bundle returned earlier do
         * not carry over to later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // KnbInfo is stored as Parcelable if it implements that interface and as
                // Serializable otherwise. If it is neither, no arg_kb key is written at all.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putParcelable("arg_kb", this.argKb as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putSerializable("arg_kb", this.argKb as Serializable?)
                }
                result.putString("from", this.from)
                result.putBoolean("is_share", this.isShare)
                result.putString("arg_kb_id", this.argKbId)
                return result
            }

    }

    private data class ActionRefList(
        private val argRecordId: Long,
        private val argRecordAnwser: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_ref_list

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("arg_record_id", this.argRecordId)
                result.putString("arg_record_anwser", this.argRecordAnwser)
                return result
            }

    }

    companion object KbDirectionsFactory {
        fun actionRefList(argRecordId: Long, argRecordAnwser: String): NavDirections =
            ActionRefList(argRecordId, argRecordAnwser)

        fun actionImportNotes(
            argKb: KnbInfo?,
            argFiles: Array<Uri>? = null,
            argNotes: Array<ImportNoteData>? = null
        ): NavDirections = RagNavDirections.actionShowKbDetail(argKb, argFiles as Array<Uri?>?, argNotes as Array<ImportNoteData?>?)

        /**
         * The third argument passed on is always null here.
         */
        fun actionKbControllerById(argKbId: String? = null, argKb: KnbInfo? = null): NavDirections =
            RagNavDirections.actionShowRagRecord(argKbId, argKb, null)

        fun actionKbControllerMode(
            argKb: KnbInfo,
            from: String? = null,
            argMode: Int = 1,
            argKbId: String? = null
        ): NavDirections = RagNavDirections.actionModeSwitch(argKb, from, argMode, argKbId)

        fun actionKbController(
            argKb: KnbInfo? = null,
            from: String? = null,
            isShare: Boolean = false,
            argKbId: String? = null
        ): NavDirections = ActionKbController(argKb, from, isShare, argKbId)

    }
}

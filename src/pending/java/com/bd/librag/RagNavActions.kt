/*
 * Builds navigation directions for the knowledge-base screens. Each factory in the companion wraps
 * its arguments in a private data class. That class's getActionId names the destination action,
 * and its getArguments packs the fields into a Bundle under fixed string keys. Callers only see
 * ActionDirections, so the private classes stay hidden behind the factory signatures. KnbInfo is
 * stored as Parcelable or Serializable, chosen at run time by checking its class. When KnbInfo is
 * neither, the detail and mode-switch actions throw, while the quiz and record actions leave
 * arg_kb out.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import unnamed.ActionDirections

class RagNavActions {
    /**
     * The companion is named, so the factories are called as RagNavActions.modeSwitch(...) without
     * creating an instance.
     */
    companion object ActionFactory {
        /**
         * argKb is non-null here, unlike the other factories; argMode goes in with putInt, so
         * arg_mode is always present in the Bundle, zero included.
         */
        fun modeSwitch(argKb: KnbInfo, from: String?, argMode: Int, argKbId: String?): ActionDirections =
            ActionModeSwitch(argKb, from, argMode, argKbId)

        fun showKbDetail(argKb: KnbInfo?, argFiles: Array<Uri>?, argNotes: Array<ImportNoteData>?): ActionDirections =
            ActionShowKbDetail(argKb, argFiles, argNotes)

        fun showRagQuiz(argKbId: String?, argKb: KnbInfo?): ActionDirections =
            ActionShowRagQuiz(argKbId, argKb)

        fun showRagRecord(argKbId: String?, argKb: KnbInfo?, argKbKey: String?): ActionDirections =
            ActionShowRagRecord(argKbId, argKb, argKbKey)
    }

    private data class ActionShowKbDetail(
        val argKb: KnbInfo?,
        val argFiles: Array<Uri>?,
        val argNotes: Array<ImportNoteData>?
    ) : ActionDirections {
        override fun getActionId(): Int = R.id.action_show_kb_detail

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check is on the KnbInfo class, not on argKb, so a null argKb still takes a
            // branch and is stored as a null value under arg_kb.
            if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                result.putParcelable("arg_kb", argKb as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                result.putSerializable("arg_kb", argKb as? java.io.Serializable)
            } else {
                // Reached only when KnbInfo implements neither interface, so building the
                // arguments fails instead of sending the screen without its knowledge base.
                throw UnsupportedOperationException(
                    KnbInfo::class.java.name + " must implement Parcelable or Serializable or must" +
                        " be an Enum."
                )
            }
            // Null arrays are stored as null values under their keys rather than being omitted;
            // Uri is Parcelable, so the file list goes in unchanged.
            result.putParcelableArray("arg_files", argFiles)
            result.putParcelableArray("arg_notes", argNotes)
            return result
        }

    }

    private data class ActionShowRagQuiz(
        val argKbId: String? = null,
        val argKb: KnbInfo? = null
    ) : ActionDirections {
        override fun getActionId(): Int = R.id.action_show_rag_quiz

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("arg_kb_id", argKbId)
            // There is no else branch here: if KnbInfo implemented neither interface, arg_kb would
            // be left out of the Bundle instead of throwing.
            if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                result.putParcelable("arg_kb", argKb as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                result.putSerializable("arg_kb", argKb as? java.io.Serializable)
            }
            return result
        }

    }

    private data class ActionShowRagRecord(
        val argKbId: String? = null,
        val argKb: KnbInfo? = null,
        val argKbKey: String? = null
    ) : ActionDirections {
        override fun getActionId(): Int = R.id.action_show_rag_record

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("arg_kb_id", argKbId)
            if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                result.putParcelable("arg_kb", argKb as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                result.putSerializable("arg_kb", argKb as? java.io.Serializable)
            }
            // Bundle keys are unordered, so writing arg_kb_key after arg_kb has no effect on the
            // screen that reads them.
            result.putString("arg_kb_key", argKbKey)
            return result
        }

    }

    private data class ActionModeSwitch(
        val argKb: KnbInfo,
        val from: String?,
        val argMode: Int,
        val argKbId: String?
    ) : ActionDirections {
        override fun getActionId(): Int = R.id.action_mode_switch

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                result.putParcelable("arg_kb", argKb as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                result.putSerializable("arg_kb", argKb as? java.io.Serializable)
            } else {
                throw UnsupportedOperationException(
                    KnbInfo::class.java.name + " must implement Parcelable or Serializable or must" +
                        " be an Enum."
                )
            }
            // from and arg_kb_id may be null and are then stored as null strings under their keys,
            // not omitted.
            result.putString("from", from)
            result.putInt("arg_mode", argMode)
            result.putString("arg_kb_id", argKbId)
            return result
        }
    }
}

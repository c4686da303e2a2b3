/*
 * Gives a second factory for the quiz and record actions in which every argument defaults to null,
 * so callers pass only what they have. Each private class repeats its counterpart in RagNavActions
 * with the same action id and the same keys arg_kb_id, arg_kb and arg_kb_key. Because of that, the
 * receiving screen reads Bundles from either factory the same way.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import unnamed.ActionDirections

class RagNavActionsV2 {
    companion object ActionFactoryV2 {
        /**
         * Called with no arguments, this still yields a Bundle mapping arg_kb_id to null, plus
         * arg_kb to null when KnbInfo passes either class check.
         */
        fun quizAction(argKbId: String? = null, argKb: KnbInfo? = null): ActionDirections =
            ActionShowRagQuiz(argKbId, argKb)
        fun recordAction(argKbId: String? = null, argKb: KnbInfo? = null, argKbKey: String? = null): ActionDirections =
            ActionShowRagRecord(argKbId, argKb, argKbKey)
    }

    private data class ActionShowRagQuiz(
        val argKbId: String? = null,
        val argKb: KnbInfo? = null
    ) : ActionDirections {
        override fun getActionId(): Int = R.id.action_show_rag_quiz

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("arg_kb_id", argKbId)
            // With no else branch, a KnbInfo class that is neither Parcelable nor Serializable
            // leaves arg_kb out instead of throwing.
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
            result.putString("arg_kb_key", argKbKey)
            return result
        }

    }
}

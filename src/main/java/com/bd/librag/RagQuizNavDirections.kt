/*
 * Supplies NavDirections for the quiz and record actions. Its factories default every parameter to
 * null, so callers can omit any argument. Each factory wraps its values in a private action class.
 * Reading that class's arguments builds a Bundle under "arg_kb_id", "arg_kb" and, for the record
 * action, "arg_kb_key". It also carries the action id that the navigation graph resolves.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The constructor is private, so the class is used only through its companion functions.
 */
class RagQuizNavDirections private constructor() {
    companion object {
        /**
         * With the defaults, calling this with no arguments yields an action whose Bundle holds
         * null for both "arg_kb_id" and "arg_kb".
         */
        fun actionShowRagQuiz(kbId: String? = null, knbInfo: KnbInfo? = null): NavDirections {
            return ActionShowRagQuiz(kbId, knbInfo)
        }

        fun actionShowRagRecord(
            kbId: String? = null,
            knbInfo: KnbInfo? = null,
            kbKey: String? = null
        ): NavDirections {
            return ActionShowRagRecord(kbId, knbInfo, kbKey)
        }
    }

    /**
     * Equality and hashing use both fields, so two actions with the same id and knowledge-base
     * info compare equal.
     */
    private class ActionShowRagQuiz(private val kbId: String? = null, private val knbInfo: KnbInfo? = null) :
        NavDirections {
        override val actionId: Int = R.id.action_show_rag_quiz

        /**
         * A new Bundle is built on each read. The Parcelable branch is tried before the
         * Serializable one, and if KnbInfo matches neither, "arg_kb" is simply left out.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                this.putString("arg_kb_id", this@ActionShowRagQuiz.kbId)
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putParcelable("arg_kb", this@ActionShowRagQuiz.knbInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putSerializable("arg_kb", this@ActionShowRagQuiz.knbInfo as Serializable?)
                }
            }

        /**
         * Fields are compared with Kotlin's null-safe ==, so two null values count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionShowRagQuiz) return false

            if (kbId != other.kbId) return false
            if (knbInfo != other.knbInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = kbId?.hashCode() ?: 0
            result = 31 * result + (knbInfo?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionShowRagQuiz(argKbId=$kbId, argKb=$knbInfo)"
        }
    }

    /**
     * kbKey adds a third key to the Bundle. Otherwise this action's arguments match those of the
     * quiz action.
     */
    private class ActionShowRagRecord(private val kbId: String? = null, private val knbInfo: KnbInfo? = null, private val kbKey: String? = null) :
        NavDirections {
        override val actionId: Int = R.id.action_show_rag_record

        override val arguments: Bundle
            get() = Bundle().apply {
                // The id is written before the knowledge-base entry, but Bundle keys are
                // unordered, so only the key names matter to the receiver.
                this.putString("arg_kb_id", this@ActionShowRagRecord.kbId)
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putParcelable("arg_kb", this@ActionShowRagRecord.knbInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putSerializable("arg_kb", this@ActionShowRagRecord.knbInfo as Serializable?)
                }

                this.putString("arg_kb_key", this@ActionShowRagRecord.kbKey)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionShowRagRecord) return false

            if (kbId != other.kbId) return false
            if (knbInfo != other.knbInfo) return false
            if (kbKey != other.kbKey) return false

            return true
        }

        /**
         * Each field is folded in as 31 times the running result plus the field's hash, with null
         * counted as 0. For example, hashes 1, 0 and 2 give 1, 31 and 963.
         */
        override fun hashCode(): Int {
            var result = kbId?.hashCode() ?: 0
            result = 31 * result + (knbInfo?.hashCode() ?: 0)
            result = 31 * result + (kbKey?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionShowRagRecord(argKbId=$kbId, argKb=$knbInfo, argKbKey=$kbKey)"
        }
    }
}

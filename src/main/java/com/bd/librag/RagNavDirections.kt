/*
 * Builds NavDirections objects for four navigation actions, each pairing a fixed action id with a
 * Bundle of arguments. Callers use the companion factory methods, which wrap their parameters in a
 * private action class. The navigation component then reads actionId and arguments. The
 * destinations must read the same keys, such as "arg_kb", "arg_kb_id" and "arg_mode", because
 * these classes define no other contract.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; it only groups the factory
 * functions and action classes.
 */
class RagNavDirections private constructor() {
    companion object {
        /**
         * knbInfo is non-null here, so the resulting Bundle always carries an "arg_kb" entry,
         * provided KnbInfo is Parcelable or Serializable.
         */
        fun actionModeSwitch(
            knbInfo: KnbInfo,
            from: String?,
            mode: Int,
            kbId: String?
        ): NavDirections {
            return ActionModeSwitch(knbInfo, from, mode, kbId)
        }

        /**
         * Both arrays may be null, and so may their elements; they are stored as given, not
         * copied.
         */
        fun actionShowKbDetail(
            knbInfo: KnbInfo?,
            files: Array<Uri?>?,
            notes: Array<ImportNoteData?>?
        ): NavDirections {
            return ActionShowKbDetail(knbInfo, files, notes)
        }

        fun actionShowRagQuiz(kbId: String?, knbInfo: KnbInfo?): NavDirections {
            return ActionShowRagQuiz(kbId, knbInfo)
        }

        /**
         * kbKey is passed through unchanged as "arg_kb_key" alongside the same id and
         * knowledge-base keys that the quiz action uses.
         */
        fun actionShowRagRecord(kbId: String?, knbInfo: KnbInfo?, kbKey: String?): NavDirections {
            return ActionShowRagRecord(kbId, knbInfo, kbKey)
        }
    }

    private class ActionModeSwitch(
        private val knbInfo: KnbInfo,
        private val from: String?,
        private val mode: Int,
        private val kbId: String?
    ) :
        NavDirections {
        /**
         * The action id is fixed per class, so every instance navigates along the same graph
         * action.
         */
        override val actionId: Int = R.id.action_mode_switch

        /**
         * The Bundle is a getter, so each read builds a new Bundle from the stored fields.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The check uses the KnbInfo class itself, not the runtime value, so the same
                // branch is taken on every call; Parcelable wins if KnbInfo implements both.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putParcelable(
                        "arg_kb",
                        this@ActionModeSwitch.knbInfo as Parcelable
                    )
                } else {
                    if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                        this.putSerializable(
                            "arg_kb",
                            this@ActionModeSwitch.knbInfo as Serializable
                        )
                    } else {
                        // This throws when arguments is read, not when the action is created, so a
                        // KnbInfo that is neither Parcelable nor Serializable fails only at
                        // navigation time.
                        throw UnsupportedOperationException(
                            KnbInfo::class.java.getName()
                                    + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }

                // The key "from" has no "arg_" prefix, unlike the other keys; the receiving side
                // must use it exactly.
                this.putString("from", this@ActionModeSwitch.from)
                this.putInt("arg_mode", this@ActionModeSwitch.mode)
                this.putString("arg_kb_id", this@ActionModeSwitch.kbId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionModeSwitch) return false

            if (knbInfo != other.knbInfo) return false
            if (from != other.from) return false
            if (mode != other.mode) return false
            if (kbId != other.kbId) return false

            return true
        }

        /**
         * The hash is the usual 31-multiplier fold: with knbInfo hash 1, null from, mode 2 and
         * null kbId, the steps are 1, 31, 963 and 29853.
         */
        override fun hashCode(): Int {
            var result = knbInfo.hashCode()
            result = 31 * result + (from?.hashCode() ?: 0)
            result = 31 * result + mode
            result = 31 * result + (kbId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionModeSwitch(argKb=$knbInfo, from=$from, argMode=$mode, argKbId=$kbId)"
        }

    }

    private class ActionShowKbDetail(
        private val knbInfo: KnbInfo?,
        private val files: Array<Uri?>?,
        private val notes: Array<ImportNoteData?>?
    ) : NavDirections {
        override val actionId: Int = R.id.action_show_kb_detail

        /**
         * Unlike the quiz and record actions, this getter throws if KnbInfo has neither interface,
         * even when knbInfo is null.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putParcelable(
                        "arg_kb",
                        this@ActionShowKbDetail.knbInfo as Parcelable?
                    )
                } else {
                    if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                        this.putSerializable(
                            "arg_kb",
                            this@ActionShowKbDetail.knbInfo as Serializable?
                        )
                    } else {
                        throw UnsupportedOperationException(
                            KnbInfo::class.java.getName()
                                    + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }

                // Passing these arrays to putParcelableArray requires Uri and ImportNoteData to be
                // Parcelable; a null array is stored as a null value under the key.
                this.putParcelableArray("arg_files", files)
                this.putParcelableArray("arg_notes", notes)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionShowKbDetail) return false

            if (knbInfo != other.knbInfo) return false
            if (files != other.files) return false
            if (notes != other.notes) return false

            return true
        }

        /**
         * Array fields are hashed by content with contentHashCode, and a null array contributes 0.
         */
        override fun hashCode(): Int {
            var result = knbInfo?.hashCode() ?: 0
            result = 31 * result + (files?.contentHashCode() ?: 0)
            result = 31 * result + (notes?.contentHashCode() ?: 0)
            return result
        }

        /**
         * contentToString prints the array elements, and prints "null" for a null array.
         */
        override fun toString(): String {
            return "ActionShowKbDetail(argKb=$knbInfo, argFiles=${
                files.contentToString()
            }, argNotes=${notes.contentToString()})"
        }

    }

    /**
     * Both parameters default to null, so an action with no arguments puts null values under
     * "arg_kb_id" and "arg_kb".
     */
    private class ActionShowRagQuiz(
        private val kbId: String? = null,
        private val knbInfo: KnbInfo? = null
    ) :
        NavDirections {
        override val actionId: Int = R.id.action_show_rag_quiz

        override val arguments: Bundle
            get() = Bundle().apply {
                this.putString("arg_kb_id", this@ActionShowRagQuiz.kbId)
                // If KnbInfo is neither Parcelable nor Serializable, no "arg_kb" key is written
                // and no exception is thrown.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putParcelable(
                        "arg_kb",
                        this@ActionShowRagQuiz.knbInfo as Parcelable?
                    )
                } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putSerializable(
                        "arg_kb",
                        this@ActionShowRagQuiz.knbInfo as Serializable?
                    )
                }

            }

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
     * This action carries the quiz action's two fields plus kbKey, with each defaulting to null.
     */
    private class ActionShowRagRecord(
        private val kbId: String? = null,
        private val knbInfo: KnbInfo? = null,
        private val kbKey: String? = null
    ) :
        NavDirections {
        override val actionId: Int = R.id.action_show_rag_record

        override val arguments: Bundle
            get() = Bundle().apply {
                this.putString("arg_kb_id", this@ActionShowRagRecord.kbId)
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putParcelable(
                        "arg_kb",
                        this@ActionShowRagRecord.knbInfo as Parcelable?
                    )
                } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    this.putSerializable(
                        "arg_kb",
                        this@ActionShowRagRecord.knbInfo as Serializable?
                    )
                }

                // "arg_kb_key" is always written, even when it is null, so its presence in the
                // Bundle says nothing about whether a key was supplied.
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
         * Nulls hash to 0, so an action with all fields null hashes to 0.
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

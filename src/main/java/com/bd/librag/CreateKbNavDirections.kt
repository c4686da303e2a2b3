/*
 * Builds the navigation request for action_create_kb when starting from notes. The private
 * constructor leaves the companion's toCreateKb as the only way in. It wraps the three values in
 * CreateKbFromNotes, whose arguments getter packs them into a new Bundle under fixed keys on every
 * read.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 1)
class CreateKbNavDirections private constructor() {
    private data class CreateKbFromNotes(
        public val argNotes: Array<ImportNoteData>,
        public val argFiles: Array<Uri>?,
        public val argKb: KnbInfo?,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_create_kb

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelableArray("arg_notes", this.argNotes as Array<out Parcelable>)
                result.putParcelableArray("arg_files", this.argFiles as Array<out Parcelable>?)
                // KnbInfo is checked at run time. A Parcelable type goes in with putParcelable,
                // otherwise a Serializable type goes in with putSerializable, and a type that is
                // neither leaves arg_kb out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putParcelable("arg_kb", this.argKb as Parcelable?)
                } else if (java.io.Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putSerializable("arg_kb", this.argKb as java.io.Serializable?)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateKbFromNotes) return false
            if (argNotes != other.argNotes) return false
            if (argFiles != other.argFiles) return false
            if (argKb != other.argKb) return false
            return true
        }

        override fun hashCode(): Int {
            // A null argFiles or argKb counts as 0. With only argNotes set, the result is 961
            // times its content hash, because the 31 multiplier is applied twice.
            var result = argNotes.contentHashCode()
            result = 31 * result + (argFiles?.contentHashCode() ?: 0)
            result = 31 * result + (argKb?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionCreateKb(argNotes=${argNotes.contentToString()}, argFiles=${argFiles.contentToString()}, argKb=$argKb)"
    }

    companion object CreateKbNavFactory {
        /**
         * Only argNotes is required. The files default to null and are then stored as a null entry
         * under arg_files.
         */
        fun toCreateKb(
            argNotes: Array<ImportNoteData>,
            argFiles: Array<Uri>? = null,
            argKb: KnbInfo? = null,
        ): NavDirections = CreateKbFromNotes(argNotes, argFiles, argKb)
    }
}

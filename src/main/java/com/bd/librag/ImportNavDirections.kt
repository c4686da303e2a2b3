/*
 * Creates NavDirections for two navigation actions that start from file import: action_create_kb
 * with a required file array, and action_import_list with a single flag. Callers reach them only
 * through the companion's two factory functions, since the outer constructor is private. Each
 * returned object rebuilds its argument Bundle every time arguments is read.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import java.io.Serializable

@StabilityInferred(parameters = 1)
class ImportNavDirections private constructor() {
    private data class CreateKbFromFiles(
        public val argFiles: Array<Uri>,
        public val argKb: KnbInfo?,
        public val argNotes: Array<ImportNoteData>?,
    ) : NavDirections {
        /**
         * This uses the same action id and the same Bundle keys as the notes-based directions in
         * CreateKbNavDirections. Here the files are required and the notes are optional.
         */
        public override val actionId: Int = R.id.action_create_kb

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelableArray("arg_files", this.argFiles as Array<out Parcelable>)
                // argKb is stored according to which of Parcelable or Serializable KnbInfo
                // implements, and Parcelable is checked first. If KnbInfo is neither, arg_kb is
                // absent.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putParcelable("arg_kb", this.argKb as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putSerializable("arg_kb", this.argKb as Serializable?)
                }
                result.putParcelableArray("arg_notes", this.argNotes as Array<out Parcelable>?)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateKbFromFiles) return false
            if (argFiles != other.argFiles) return false
            if (argKb != other.argKb) return false
            if (argNotes != other.argNotes) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash starts from the contents of argFiles, then folds in argKb and argNotes.
            // Each step multiplies by 31, and a null value adds 0.
            var result = argFiles.contentHashCode()
            result = 31 * result + (argKb?.hashCode() ?: 0)
            result = 31 * result + (argNotes?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionCreateKb(argFiles=${argFiles.contentToString()}, argKb=$argKb, argNotes=${argNotes.contentToString()})"
    }

    private data class ImportListAction(
        public val isAddFiles: Boolean = false,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_import_list

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The flag is always written, so the Bundle holds is_add_files even when it is
                // false.
                result.putBoolean("is_add_files", this.isAddFiles)
                return result
            }

        override fun toString(): String = "ActionImportList(isAddFiles=$isAddFiles)"
    }

    companion object ImportNavFactory {
        fun toCreateKb(
            argFiles: Array<Uri>,
            argKb: KnbInfo? = null,
            argNotes: Array<ImportNoteData>? = null,
        ): NavDirections = CreateKbFromFiles(argFiles, argKb, argNotes)

        fun toImportList(
            isAddFiles: Boolean,
        ): NavDirections = ImportListAction(isAddFiles)
    }
}

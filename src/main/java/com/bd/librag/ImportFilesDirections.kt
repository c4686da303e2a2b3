/*
 * Builds navigation directions for the import flow: two companion factories wrap their arguments
 * in private NavDirections holders. Each holder pairs a fixed action id with a Bundle that is
 * built fresh on every read of arguments. The create-kb action packs file Uris, an optional
 * KnbInfo and optional notes under fixed keys, which the destination must read back by the same
 * names.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 1)
class ImportFilesDirections private constructor() {
	companion object {
		fun createKbFromFiles(argFiles: Array<Uri>, argKb: KnbInfo? = null, argNotes: Array<ImportNoteData>? = null): NavDirections {
			return ActionCreateKb(argFiles, argKb, argNotes)
		}

		fun createImportList(isAddFiles: Boolean): NavDirections {
			return ActionImportList(isAddFiles)
		}
	}

	private data class ActionImportList(
		val isAddFiles: Boolean = false
	): NavDirections {
		override val actionId: Int = R.id.action_import_list
		override val arguments: Bundle get() {
			val result = Bundle()
			result.putBoolean("is_add_files", isAddFiles)
			return result
		}

	}
	private data class ActionCreateKb(
		val argFiles: Array<Uri>,
		val argKb: KnbInfo?,
		val argNotes: Array<ImportNoteData>?
	): NavDirections {
		override val actionId: Int = R.id.action_create_kb

		override val arguments: Bundle
			get() {
				val result = Bundle()
				result.putParcelableArray("arg_files", this.argFiles)
				// KnbInfo is stored as a Parcelable or a Serializable, whichever it implements,
				// with Parcelable checked first; if it implements neither, arg_kb is left out of
				// the Bundle.
				if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
					result.putParcelable("arg_kb", this.argKb as Parcelable?)
				} else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
					result.putSerializable("arg_kb", this.argKb as Serializable?)
				}

				result.putParcelableArray("arg_notes", this.argNotes)
				return result
			}
	}
}

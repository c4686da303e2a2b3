/*
 * Builds the navigation direction for the create-kb action from notes: the companion factory wraps
 * required notes, optional file Uris and an optional KnbInfo in a private NavDirections. Its
 * arguments Bundle is rebuilt on each read under the same keys the file-import direction uses.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 1)
class ImportNotesDirections private constructor() {
	companion object {
		fun createKbFromNotes(argNotes: Array<ImportNoteData>, argFiles: Array<Uri>? = null, argKb: KnbInfo? = null): NavDirections {
			return ActionCreateKb(argNotes, argFiles, argKb)
		}
	}

	private data class ActionCreateKb(
		val argNotes: Array<ImportNoteData>,
		val argFiles: Array<Uri>?,
		val argKb: KnbInfo?
	): NavDirections {
		override val actionId: Int = R.id.action_create_kb

		override val arguments: Bundle
			get() {
				val result = Bundle()
				result.putParcelableArray("arg_notes", this.argNotes)
				result.putParcelableArray("arg_files", this.argFiles)
				// arg_kb is written only when KnbInfo implements Parcelable or Serializable,
				// checked in that order.
				if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
					result.putParcelable("arg_kb", this.argKb as Parcelable?)
				} else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
					result.putSerializable("arg_kb", this.argKb as Serializable?)
				}
				return result
			}
	}
}

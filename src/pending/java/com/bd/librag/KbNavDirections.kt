/*
 * Builds NavDirections for screens reached from here: the companion factory returns a private
 * action object for the dialog, controller and info routes, and passes import and switch routes to
 * RagNavDirections. Each private action pairs a fixed R.id action with a Bundle built under keys
 * such as arg_kb and is_share. KnbInfo goes into that Bundle as Parcelable if its class is one, or
 * else as Serializable. If it is neither, the info action throws, while the controller action
 * leaves arg_kb out.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * Navigation actions for the KB module.
 * File import and switch actions are delegated to RagNavDirections.
 */
class KbNavDirections private constructor() {
    companion object Factory {
        fun importFiles(argKb: KnbInfo?, argFiles: Array<Uri>? = null, argNotes: Array<ImportNoteData>? = null): NavDirections {
            return RagNavDirections.importFiles(argKb, argFiles, argNotes)
        }
        fun importDialog(isAddFiles: Boolean): NavDirections {
            // Directly implement action for dialog navigation
            return ActionImportDialog(isAddFiles = isAddFiles)
        }
        /**
         * Every argument is optional, so the controller can be opened with a KnbInfo, with an id
         * alone, or with neither.
         */
        fun kbController(argKb: KnbInfo? = null, from: String? = null, isShare: Boolean = false, argKbId: String? = null): NavDirections {
            return ActionKbController(argKb = argKb, from = from, isShare = isShare, argKbId = argKbId)
        }
        /**
         * argKb is required here, unlike for the controller, because ActionKbInfo casts it to a
         * non-null Parcelable or Serializable.
         */
        fun kbInfo(argKb: KnbInfo, argIsPublish: Boolean = false): NavDirections {
            return ActionKbInfo(argKb = argKb, argIsPublish = argIsPublish)
        }
        fun kbSwitch(argKbId: String? = null, argKb: KnbInfo? = null): NavDirections {
            return RagNavDirections.kbSwitch(argKbId = argKbId, argKb = argKb)
        }
        fun keyedSwitch(argKbId: String? = null, argKb: KnbInfo? = null, argKbKey: String? = null): NavDirections {
            return RagNavDirections.keyedSwitch(argKbId = argKbId, argKb = argKb, argKbKey = argKbKey)
        }
    }

    private data class ActionImportDialog(
        val isAddFiles: Boolean = false
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_import_dialog
        /**
         * As a getter, this builds a new Bundle from the current field on each read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("is_add_files", this.isAddFiles)
                return result
            }
    }

    private data class ActionKbController(
        val argKb: KnbInfo? = null,
        val from: String? = null,
        val isShare: Boolean = false,
        val argKbId: String? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_kb_controller
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check tests the KnbInfo class, not the instance, so a null argKb is still
                // stored as a null entry under arg_kb. If the class is neither type, the key is
                // skipped.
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

    private data class ActionKbInfo(
        val argKb: KnbInfo,
        val argIsPublish: Boolean
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_kb_info
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putParcelable("arg_kb", this.argKb as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    result.putSerializable("arg_kb", this.argKb as Serializable)
                } else {
                    // This is reached only when KnbInfo is neither Parcelable nor Serializable,
                    // and it fails when arguments is read, not when the action is created.
                    throw UnsupportedOperationException("${KnbInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("arg_is_publish", this.argIsPublish)
                return result
            }
    }
}

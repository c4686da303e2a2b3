/*
 * Navigation arguments for the import dialog, carrying one flag, isAddFiles, that is read from a
 * Bundle and defaults to false.
 */
package com.bd.librag

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ImportDialogFragmentArgs(
    val isAddFiles: Boolean = false
) : NavArgs {
    @Suppress("unused", "DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImportDialogFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = ImportDialogFragmentArgs::class.java.classLoader
            val __isAddFiles: Boolean
            // A missing "is_add_files" key gives false, the same as the constructor default.
            if (bundle.containsKey("is_add_files")) {
                __isAddFiles = bundle.getBoolean("is_add_files")
            } else {
                __isAddFiles = false
            }
            return ImportDialogFragmentArgs(__isAddFiles)
        }
    }

}

/*
 * Holds the one navigation argument for the import list; fromBundle rebuilds it from a Bundle,
 * treating a missing is_add_files key as false, the same as the constructor default.
 */
package com.bd.librag

import android.os.Bundle
import androidx.navigation.NavArgs

data class ImportListFragmentArgs(
        val isAddFiles: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImportListFragmentArgs {
            bundle.classLoader = ImportListFragmentArgs::class.java.classLoader
            return ImportListFragmentArgs(
                    if (bundle.containsKey("is_add_files")) bundle.getBoolean(
                            "is_add_files"
                    ) else false
            )
        }
    }

}

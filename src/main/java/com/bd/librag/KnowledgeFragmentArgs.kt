/*
 * Rebuilds the knowledge fragment's navigation arguments from a Bundle. Each of the three keys is
 * read only when it is present, and an absent key leaves its property null. Both array arguments
 * are read as Parcelable arrays and cast element by element, while the knowledge-base entry is
 * fetched as a single value.
 */
package com.bd.librag

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * 编辑或导入知识库Fragment参数
 * @see KnowledgeFragment
 */
data class KnowledgeFragmentArgs(
    val argFiles: Array<Uri>? = null, // 待导入的文件 URI
    val argKb: KnbInfo? = null, // 被编辑的知识库
    val argNotes: Array<ImportNoteData>? = null, // 待导入的便签信息
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KnowledgeFragmentArgs {
            // Set before any read so the bundle can unparcel app classes such as ImportNoteData.
            bundle.setClassLoader(KnowledgeFragmentArgs::class.java.classLoader)
            val __argFiles: Array<Uri>?
            if (bundle.containsKey("arg_files")) {
                val __array = bundle.getParcelableArray("arg_files")
                // A present key holding a null array stays null; an element of any other type
                // throws ClassCastException here.
                __argFiles = __array?.map { it as Uri }?.toTypedArray()
            } else {
                __argFiles = null
            }
            val __argKb: KnbInfo?
            if (bundle.containsKey("arg_kb")) {
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(KnbInfo::class.java)
                ) {
                    __argKb = bundle.get("arg_kb") as KnbInfo?
                } else {
                    throw UnsupportedOperationException("${KnbInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __argKb = null
            }
            val __argNotes: Array<ImportNoteData>?
            if (bundle.containsKey("arg_notes")) {
                val __array = bundle.getParcelableArray("arg_notes")
                __argNotes = __array?.map { it as ImportNoteData }?.toTypedArray()
            } else {
                __argNotes = null
            }
            return KnowledgeFragmentArgs(__argFiles, __argKb, __argNotes)
        }
    }
}

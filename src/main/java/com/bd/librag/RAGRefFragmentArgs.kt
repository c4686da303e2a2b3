/*
 * Turns the navigation arguments bundle for the reference screen into a typed record holding a
 * record id and an answer string. fromBundle demands both keys, and it throws
 * IllegalArgumentException when either key is absent.
 */
package com.bd.librag

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class RAGRefFragmentArgs(
    val argRecordId: Long,
    val argRecordAnwser: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RAGRefFragmentArgs {
            // The class loader is set before any read so that parcelled values in the bundle
            // unpack with this module's loader.
            bundle.classLoader = RAGRefFragmentArgs::class.java.classLoader
            val __recordId : Long
            if (bundle.containsKey("arg_record_id")) {
                __recordId = bundle.getLong("arg_record_id")
            } else {
                throw IllegalArgumentException("Required argument \"arg_record_id\" is missing and does not have an android:defaultValue")
            }
            val __recordAnswer : String?
            if (bundle.containsKey("arg_record_anwser")) {
                __recordAnswer = bundle.getString("arg_record_anwser")
                // A key that is present but maps to null is rejected too, because the property is
                // a non-null String.
                if (__recordAnswer == null) {
                    throw IllegalArgumentException("Argument \"arg_record_anwser\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"arg_record_anwser\" is missing and does not have an android:defaultValue")
            }
            return RAGRefFragmentArgs(__recordId, __recordAnswer)
        }
    }
}

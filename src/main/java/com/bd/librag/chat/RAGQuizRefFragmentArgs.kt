/*
 * Holds a quiz id and a reference title passed between screens and rebuilds them from a Bundle;
 * fromBundle checks the id first, then the title, and throws IllegalArgumentException on the first
 * one that is missing.
 */
package com.bd.librag.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class RAGQuizRefFragmentArgs(

  val argQuizId: Long,

  val argRefTitle: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RAGQuizRefFragmentArgs {
      bundle.setClassLoader(RAGQuizRefFragmentArgs::class.java.classLoader)
      val __argQuizId : Long
      if (bundle.containsKey("arg_quiz_id")) {
        __argQuizId = bundle.getLong("arg_quiz_id")
      } else {
        throw IllegalArgumentException("Required argument \"arg_quiz_id\" is missing and does not have an android:defaultValue")
      }
      val __argRefTitle : String?
      if (bundle.containsKey("arg_ref_title")) {
        __argRefTitle = bundle.getString("arg_ref_title")
        // A key can be present yet map to null, so the non-null title needs this second check
        // beyond containsKey.
        if (__argRefTitle == null) {
          throw IllegalArgumentException("Argument \"arg_ref_title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"arg_ref_title\" is missing and does not have an android:defaultValue")
      }
      return RAGQuizRefFragmentArgs(__argQuizId, __argRefTitle)
    }
  }
}

/*
 * Builds a NotePicGenerator from the context, format mode, content text and rtf style given to the
 * constructor, so a ViewModelProvider can create it with those arguments.
 */
package com.mitara.notes.v2.share

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mitara.notes.widget.NotePicGenerator

class NotePicGeneratorFactory(
    private val context: Context,
    private val formatMode: Int,
    private val contentText: String?,
    private val rtfStyle: String?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Succeeds when the requested class is NotePicGenerator or a supertype of it; any other
        // class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(NotePicGenerator::class.java)) {
            return NotePicGenerator(context, formatMode, contentText, rtfStyle) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class $modelClass")
    }
}

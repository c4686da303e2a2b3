/*
 * Forwards the data URI of the launching intent to NewNotesActivity, then closes itself; onCreate
 * does the hand-off before calling finish.
 */
package com.draberen.notes

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

@SuppressLint("LogNotTimber")
class JumpActivity : Activity() {

    private fun jumpToNewNotes() {
        val intent = intent
        if (intent == null) {
            Log.w("Snote", "jump: empty intent")
            return
        }
        // Without a data URI nothing is launched, though onCreate still finishes this activity.
        val uri = intent.data ?: run {
            Log.w("Snote", "jump: empty uri")
            return
        }
        val notesView: Intent = Intent(this, NewNotesActivity::class.java)
        notesView.data = uri
        notesView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TOP removes activities above an existing NewNotesActivity in its task.
        notesView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(notesView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jumpToNewNotes()
        // Runs whether or not a launch happened, so this activity never stays open.
        finish()
    }
}

/*
 * Wraps a container view and switches it between hidden, loading and error states by toggling the
 * visibility of the container and its children.
 */
package com.mitara.notes.widget

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.mitara.notes.base.R

class StateView(val view: View) {
    /**
     * Each !! throws during construction if the layout lacks that id.
     */
    private val noWifi : ImageView = view.findViewById(R.id.no_wifi)!!
    private val errorTitle : TextView= view.findViewById(R.id.textView2)!!
    private val errorDesc : TextView= view.findViewById(R.id.textView1)!!
    private val retryBtn : Button= view.findViewById(R.id.retry_button)!!

    fun done() {
        view.visibility = View.GONE
    }

    /**
     * Shows the container and all four error children.
     */
    fun error() {
        view.visibility = View.VISIBLE
        noWifi.visibility = View.VISIBLE
        errorTitle.visibility = View.VISIBLE
        errorDesc.visibility = View.VISIBLE
        retryBtn.visibility = View.VISIBLE
    }

    /**
     * Shows the container with every error child hidden.
     */
    fun loading() {
        view.visibility = View.VISIBLE
        noWifi.visibility = View.GONE
        errorTitle.visibility = View.GONE
        errorDesc.visibility = View.GONE
        retryBtn.visibility = View.GONE
    }

    /**
     * Replaces any earlier click listener on the retry button.
     */
    fun retryListener(onClickListener: View.OnClickListener) {
        retryBtn.setOnClickListener(onClickListener)
    }
}

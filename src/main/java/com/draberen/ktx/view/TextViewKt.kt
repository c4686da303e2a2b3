/*
 * Two TextView helpers: one turns text edits into a flow, the other picks gravity from the line
 * count once layout has run. The flow adds a TextWatcher for each collector and removes it when
 * collection ends. The gravity helper applies at once if the view is already laid out with no
 * pending layout request. Otherwise it waits for one layout pass through a listener that removes
 * itself.
 */
@file:JvmName("TextViewKt")

package com.draberen.ktx.view

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

/**
 * The buffer fuses into the channelFlow channel as unlimited capacity, so trySend in the watcher
 * does not fail for lack of room while the collector is slow.
 */
fun TextView.textChanges(): Flow<Editable> = channelFlow<Editable> {
    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Only the after-change callback emits, so each edit yields one Editable; the two
            // other callbacks are required by TextWatcher and do nothing.
            trySend(s)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }
    addTextChangedListener(watcher)
    // Keeps the producer open until the collector cancels, then detaches the watcher so the view
    // holds no reference to the finished flow.
    awaitClose { removeTextChangedListener(watcher) }
}.buffer(Channel.UNLIMITED)

/**
 * 默认在这种情况下文本框为多行，左对齐，只有一行，居中
 */
fun TextView.applyGravityAfterLayout(lineCountGravity: Int = 0) {
    // 已经布局过
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        // A single line is centered horizontally; with the default argument a three-line text gets
        // gravity 0, which is Gravity.NO_GRAVITY.
        gravity = if (lineCount == 1) {
            Gravity.CENTER_HORIZONTAL
        } else {
            lineCountGravity
        }
    } else {
        // 第一次布局，在Layout事件结束后再刷新
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed before applying, so the gravity is set only on the first layout pass
                // after the call and not on later relayouts.
                view.removeOnLayoutChangeListener(this)
                gravity =
                    if (lineCount == 1) Gravity.CENTER_HORIZONTAL
                    else lineCountGravity
            }

        })
    }
}

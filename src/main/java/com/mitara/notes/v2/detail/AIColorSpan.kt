/*
 * Subclasses ForegroundColorSpan unchanged, giving a separate span type that colors text exactly
 * like its parent.
 */
package com.mitara.notes.v2.detail

import android.text.style.ForegroundColorSpan

class AIColorSpan(color: Int) : ForegroundColorSpan(color) {
}

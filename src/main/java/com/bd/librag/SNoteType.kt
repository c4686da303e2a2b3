/*
 * Pairs each entry with the integer that SNoteTypeAdapter writes to JSON.
 */
package com.bd.librag

import androidx.annotation.Keep

@Keep
enum class SNoteType(val value: Int) {
    SNote(1),
    SFolder(2)
}

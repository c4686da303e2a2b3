/*
 * Pairs each text mode with the integer that SNoteTypeModeAdapter writes to JSON.
 */
package com.bd.librag

import androidx.annotation.Keep

@Keep
enum class SNoteTypeMode(val value: Int) {
    ModePlainText(1),
    ModeRichText(2),
    ModeMD(3)
}

/*
 * Looks up Typeface objects by name in a private in-memory map. It returns null when the map has
 * no entry for that name.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.graphics.Typeface
import java.util.HashMap

object FontUtils {

    private val fontHashMap: HashMap<String, Typeface?>  = hashMapOf()
    @JvmStatic
    fun getTypeface(font: String): Typeface? {
        // The first check takes no lock. The locked recheck returns the same entry, or null.
        if (fontHashMap[font] != null) {
            return fontHashMap[font]
        }
        return synchronized(fontHashMap) {
            if (fontHashMap[font] != null) {
                fontHashMap[font]
            } else {
                null
            }
        }
    }

}

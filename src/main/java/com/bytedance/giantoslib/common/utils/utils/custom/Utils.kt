/*
 * Joins items with the separator placed only between them. A null array gives an empty string, and
 * a null item appears as the text null.
 */
package com.bytedance.giantoslib.common.utils.utils.custom

object Utils {
    @JvmStatic
    fun join(split: String, items:Array<String?>?):String{
        val builder: StringBuilder = StringBuilder()
        var addSplitFlag: Boolean = false
        items?.let {
            for (i in it) {
                if (addSplitFlag) {
                    builder.append(split)
                }
                builder.append(i)
                addSplitFlag = true
            }
        }

        return builder.toString()
    }
}

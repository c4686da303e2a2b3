/*
 * Gathers unrelated helpers: date conversions built on SimpleDateFormat, string joining and
 * splitting, toasts, percentages, view padding, point distance and character checks. The members
 * share no state apart from constants, so they can be called in any order. Date formatting uses
 * the device's default time zone and locale.
 */
package com.bytedance.giantoslib.common.utils.utils.custom

import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.Toast

import com.bytedance.giantoslib.common.utils.log.HLogger

import java.sql.Date
import java.text.Collator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.GregorianCalendar
import java.util.Locale

object ToolKit {

    const val AssetUrlPrefix = "file:///android_asset/"

    fun getAssetUrl(name: String): String {
        return "$AssetUrlPrefix$name"
    }

    fun ms2Str(ms: Long): String {
        val dat = Date(ms)
        // The output has a fixed width, for example 2017/05/05-00:00:00, and the date helpers
        // below rely on that width.
        return SimpleDateFormat("yyyy/MM/dd-HH:mm:ss").format(dat)
    }

    // formatstr，格式字符串=null格式：yyyy-MM-dd HH:mm:ss,如2017-05-05 00:00:00
    // toChinaTime 是否转为北京时间
    fun str2Ms(s: String?, formatstr: String?, toChinaTime: Boolean): Long {
        val dateStr = if (formatstr == null || formatstr == "") {
            "yyyy-MM-dd HH:mm:ss"
        } else {
            formatstr
        }
        val formatter = SimpleDateFormat(dateStr)
        val calendar = GregorianCalendar()
        try {

            // The text is parsed in the device's time zone. A ParseException is logged, and the
            // method then returns 0.
            val date = formatter.parse(s)
            calendar.time = date


            return if (toChinaTime) {
                // Adds 28,800,000 ms to the parsed instant.
                calendar.timeInMillis + 60 * 60 * 8 * 1000//增加八小时
            } else {
                calendar.timeInMillis
            }
        } catch (e: ParseException) {
            HLogger.tag(TAG).e(e)
        }

        return 0
    }


    fun ms2HHmmss(ms: Long): String {
        val second = ms / 1000
        // Hours do not wrap at 24, so 90,061,000 ms gives 25:01:01.
        return String.format("%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60)
    }

    fun getTimeNowStr(): String {
        return ms2Str(System.currentTimeMillis())
    }

    fun getDateNowStr(): String {
        // Keeps the first 10 characters, yyyy/MM/dd, and drops the slashes, giving for example
        // 20170505.
        return getTimeNowStr().substring(0, 10).replace("/", "")
    }

    fun getDateStr(ms: Long): String {
        return ms2Str(ms).substring(0, 10).replace("/", "")
    }

    fun getTimeNow(): Long {
        return System.currentTimeMillis()
    }


    fun combine(lines: Array<String>, filterTag: String?): String {
        val sb = StringBuilder()
        for (line in lines)
            // The tag follows every line, including the last one, and a null tag appends the text
            // null.
            sb.append(line).append(filterTag)
        return sb.toString()
    }

    fun combine(lines: ArrayList<String>, filterTag: Char): String {
        val sb = StringBuilder()
        for (line in lines)
            sb.append(line).append(filterTag)
        return sb.toString()
    }

    fun showHint(context: Context, id: Int) {
        Toast.makeText(context, context.getText(id), Toast.LENGTH_SHORT).show()
    }

    fun showHint(context: Context?, msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showHint(context: Context?, text: String?, last_time: Int) {
        LogUtils.d(this.javaClass, text)
        Toast.makeText(context, text, last_time).show()
    }

    fun getPercent(son: Float, mother: Float): Float {
        // Signs are ignored, and a zero denominator yields 0. For example, son -1 with mother 4
        // gives 25.0.
        return if (mother != 0f) Math.abs(son) / Math.abs(mother) * 100 else 0f
    }

    fun getPercentStr(src: Float): String {
        val decimal = (src * 100).toInt()
        val a = decimal / 100
        val b = decimal % 100
        // Hundredths below 10 get a leading zero. For example, 2.25 gives 225 and prints 2.25%,
        // while 1.0625 gives 106 and prints 1.06%.
        return "$a${if (b > 9) "." else ".0"}$b%"
    }

    fun combine(first: Array<String>, second: Array<String>): Array<String> {
        // Both arrays are copied in order into one array sized to their sum, so every slot is
        // filled before the cast.
        val result = arrayOfNulls<String>(first.size + second.size)
        System.arraycopy(first, 0, result, 0, first.size)
        System.arraycopy(second, 0, result, first.size, second.size)
        @Suppress("UNCHECKED_CAST")
        return result as Array<String>
    }

    fun joinString(items: Array<String>, split: String?): String {
        return StringBuilder().run {
            for (i in items.indices)
                // The separator goes only between items, so [a, b, c] with "-" gives a-b-c.
                append(items[i]).apply { if (i != items.size - 1) append(split) }
            this.toString()
        }
    }

    fun joinIntArray(src: IntArray?, splitSymbol: String?): String? {
        if (src == null) return null
        return StringBuilder().run {
            for (i in src.indices)
                append(src[i]).apply { if (i != src.size - 1) append(splitSymbol) }
            this.toString()
        }
    }

    fun parseInfo(src: String?, splitSymbol: String, key_value_split: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        if (src == null) return map
        // Both separators are treated as regular expressions, so characters such as . or | must be
        // escaped.
        val subs = src.split(splitSymbol.toRegex())
        for (sub in subs) {
            val keyAndVal = sub.split(key_value_split.toRegex())
            // A piece with no separator, or with more than one, is logged and skipped, as "a=b=c"
            // is. A repeated key keeps its last value.
            if (keyAndVal.size != 2)
                LogUtils.d(this.javaClass, "Failed to parse value $sub split = $key_value_split")
            else {
                map[keyAndVal[0]] = keyAndVal[1]
                LogUtils.d(this.javaClass, "${keyAndVal[0]} = ${keyAndVal[1]}")
            }
        }
        return map
    }

    fun parseIntArray(src: String?, splitSymbol: String): IntArray? {
        return src?.run {
            val numStrs = src.split(splitSymbol.toRegex())
            // Any piece that is not a whole integer, including an empty one, makes toInt throw
            // NumberFormatException.
            if (numStrs.isEmpty()) return null else IntArray(numStrs.size) { numStrs[it].toInt() }
        }
    }

    fun changeViewPaddingValue(v: View, leftValue: Int, topValue: Int, rightValue: Int, bottomValue: Int) {
        // A negative value keeps the view's current padding on that side, so -1 for left leaves
        // the left padding unchanged.
        val left = if (leftValue < 0) v.paddingLeft else leftValue
        val top = if (topValue < 0) v.paddingTop else topValue
        val right = if (rightValue < 0) v.paddingRight else rightValue
        val bottom = if (bottomValue < 0) v.paddingBottom else bottomValue
        v.setPadding(left, top, right, bottom)
    }

    fun distance(a: Point, b: Point): Int {
        // The Euclidean distance is truncated toward zero, so (0,0) to (1,1) gives 1.
        return Math.sqrt(Math.pow((a.x - b.x).toDouble(), 2.0) + Math.pow((a.y - b.y).toDouble(), 2.0)).toInt()
    }

    fun randomPick(options: Array<String>): String = options[(Math.random() * options.size).toInt()]

    fun isPureEnglish(target: String): Boolean {
        var r = true
        // non-ASCII characters encode to bytes with the high bit set, i.e. negative values
        for (b in target.toByteArray())
            if (b < 0)
                return false
        return r
    }

    fun fetchChn(text: String): String {
        // Removes every character outside the CJK Unified Ideographs range U+4E00 to U+9FA5.
        var p = "[^\u4e00-\u9fa5]"
        return text.replace(p.toRegex(), "")
    }

    fun isAlpha(v: Byte): Boolean {
        // These are the ASCII ranges for A-Z and a-z.
        return (v >= 65 && v <= 90) || (v >= 97 && v <= 122)
    }

    class chineseCharComp : Comparator<String> {
        override fun compare(o1: String?, o2: String?): Int {
            // Orders strings by Chinese-locale collation rather than by char codes, and maps the
            // result onto -1, 0 or 1.
            val collator = Collator.getInstance(Locale.CHINA)
            return if (collator.compare(o1, o2) < 0) -1 else if (collator.compare(o1, o2) > 0) 1 else 0
        }
    }

    private const val TAG = "ToolKit"


}

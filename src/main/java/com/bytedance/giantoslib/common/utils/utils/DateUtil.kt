/*
 * Answers calendar questions about a millisecond timestamp relative to the device clock (same day,
 * yesterday, within N days, same year) and turns timestamps into text or weekday names. Most
 * checks format both the given time and the current time with one pattern and compare the strings,
 * so the result follows the default time zone and ignores any field the pattern leaves out.
 * Weekday names come either from the locale's "EEEE" format or from the R.array.weekdays resource,
 * indexed by Calendar.DAY_OF_WEEK minus one. Each call builds its own Calendar or formatter, so
 * calls share no state.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.content.Context
import com.bytedance.giantoslib.common.utils.R
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *  时间相关的工具类
 */
object DateUtil {

    /**
     * Makes getDayOfWeek use the locale's "EEEE" name; any other value makes it use the weekdays
     * resource array.
     */
    const val DAY_OF_WEEK_XINGQI = 1

    const val DAY_OF_WEEK_ZHOUJI = 2

    const val HH_mm = "HH:mm"

    const val MM_dd = "MM-dd"

    const val MM_dd_CHN = "MM月dd日"

    const val YYYY_MM_dd = "yyyy-MM-dd"

    const val YYYYDMMDdd_CHN = "yyyy.MM.dd"

    const val WEEKDAYS = 7

    /**
     * 判断给定时间是否为今天
     * @param time 需要判断的时间
     */
    fun isToday(time: Long): Boolean {
        // The yyyy-MM-dd pattern drops the time of day, so any moment from local midnight to
        // 23:59:59.999 of the current day matches.
        return isThisTime(Date(time), YYYY_MM_dd)
    }


   // time不做处理
    fun givenTimeInLog(distanceDay: Int, time: Long): Long{
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Setting DAY_OF_MONTH below 1 relies on the lenient Calendar to roll back into the
        // earlier month; for example, March 3 minus 5 days gives day -2, which becomes February 26
        // in a non-leap year.
        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - distanceDay
        val last: Date = calendar.time
         // The result keeps the current time of day, shifted back distanceDay days; it is not a
         // midnight.
         return last.time
    }

    /**
     * 判断给定时间是否在最近 distanceDay 天内
     * @param distanceDay 天数
     * @param time 需要判断的时间
     */
    fun withinGivenDays(distanceDay: Int, time: Long): Boolean {
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - distanceDay
        val last: Date = calendar.time
        // The cutoff keeps the current time of day and the test is strict, so with distanceDay 1 a
        // time exactly 24 hours old gives false.
        return Date(time).after(last)
    }

    fun isYesterday(oneTime: Long): Boolean {
        // Zero is taken as "no time" and never counts as yesterday.
        if(oneTime == 0L){
            return false
        }
        val sdf = SimpleDateFormat(YYYY_MM_dd)
        val time00 = sdf.format(Date(oneTime))
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        // add() rolls over month and year boundaries, so on January 1 the date compared against is
        // December 31 of the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val time01 = sdf.format(calendar.time)
        return time00 == time01
    }

    /**
     * 判断给定日期与当前日期按 pattern 格式化后是否相同
     *
     * @param date    需要判断的日期
     * @param pattern 格式
     * @return 格式化结果相同时为 true
     */
    private fun isThisTime(date: Date, pattern: String): Boolean {
        val sdf = SimpleDateFormat(pattern)
        val param = sdf.format(date)
        val now = sdf.format(Date())
        return param == now
    }

    fun getDayOfWeek(time: Long, weekType: Int = DAY_OF_WEEK_XINGQI): String {
        val format = SimpleDateFormat(YYYY_MM_dd, Locale.getDefault())
        var date: Date? = null
        try {
            // Formatting and reparsing with yyyy-MM-dd moves the time to local midnight of the
            // same day, which keeps the weekday unchanged.
            date = format.parse(format.format(Date(time)))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return if (weekType == DAY_OF_WEEK_XINGQI) {
            //国际惯例,
            val dayOfWeek = SimpleDateFormat("EEEE")
            // Gives the default locale's full weekday name.
            dayOfWeek.format(date)
        } else {
            val cal = Calendar.getInstance()
            cal.time = date
            val w = cal[Calendar.DAY_OF_WEEK]
            val weekDays: Array<String> = ResUtils.strings(R.array.weekdays)

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so w-1 indexes the array 0..6 and
            // its first entry is read as Sunday.
            weekDays[w-1]

        }
    }

    fun formatTimeChn(time: Long, pattern: String): String {
        val cal = Calendar.getInstance()
        val date = Date(time)
        cal.time = date
        when {
            // A zero time gives the literal "0" and no date.
            time == 0L -> {
                return "0"
            }
            else -> {
                // Only MM_dd_CHN is handled; any other pattern returns "0".
                when(pattern){
                    MM_dd_CHN -> {
                        // Calendar.MONTH is zero-based, hence +1; a time on March 5 gives month 3
                        // and day 5, which fill the resource format string.
                        val month = cal[Calendar.MONTH] + 1
                        val day = cal[Calendar.DAY_OF_MONTH]
                        return String.format(
                            ResUtils.string(R.string.rtc_chn_time_format_day),
                            month,
                            day
                        )
                    }
                    else -> {
                        return  "0"
                    }

                }

            }
        }
    }

    fun formatTime(time: Long, pattern: String): String {
        when {
            time == 0L -> {
                return "0"
            }
            else -> {
                // Uses the default locale and time zone; an invalid pattern makes SimpleDateFormat
                // throw IllegalArgumentException.
                val formatter = SimpleDateFormat(pattern)
                return formatter.format(Date(time))
            }
        }
    }

    fun dayOfWeek(context: Context): String {
        val dfs = DateFormatSymbols()
        // The resource array replaces the locale's names and is read at DAY_OF_WEEK - 1 below, the
        // same zero-based mapping as getDayOfWeek.
        dfs.weekdays = context.resources.getStringArray(R.array.weekdays)
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        return dfs.weekdays[dayOfWeek - 1]
    }


    /**
     * 获取一天 0 点 0 分 0 秒的毫秒数
     */
    fun getZeroMillisecondOfADay(timeInMillis: Long): Long {
        val cal = Calendar.getInstance()
        // The argument is multiplied by 1000, so it is read as seconds since the epoch; the result
        // is in milliseconds.
        val date: Date = Date(timeInMillis * 1000)
        cal.time = date
        // All four sub-day fields are cleared, so the result is local midnight of that day.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    //判断是否为本年
    fun isCurrentYear(millis: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        // The year is read before the same Calendar is reset to the current time.
        val year = calendar[Calendar.YEAR]
        calendar.timeInMillis = System.currentTimeMillis()
        return year == calendar[Calendar.YEAR]
    }

}

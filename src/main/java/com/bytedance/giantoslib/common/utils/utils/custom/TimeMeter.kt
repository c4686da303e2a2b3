/*
 * Times named stages of work against the elapsed-since-boot clock. The constructor calls reset,
 * which stamps both the overall start and the stage start. Each stage() measures from the end of
 * the previous stage, while over() measures from the reset point. Both record a name and a
 * duration, which toString later joins. Messages go to the supplied LogImpl, or to LogUtils.event
 * when none is given.
 */
package com.bytedance.giantoslib.common.utils.utils.custom

import android.os.SystemClock

/**
 * @param mThreadName: 可精确到方法的tag，方便排查问题和明确位置
 * @param showStart:是否打印初始化时间点
 */
class TimeMeter @JvmOverloads constructor(
        private val mLogImpl: LogImpl?,
        var mThreadName: String,
        showStart: Boolean = false) {
    var mStartTime: Long = 0 // 毫秒
    var mStageStartTime: Long = 0
    var mSplit = " "
    /**
     * These entries are parallel to mUsedTimes, so index i in both lists describes the same stage.
     */
    var mNames = ArrayList<String>()
    var mUsedTimes = ArrayList<Long>()
    var mEvent: String? = null

    init {
        reset(showStart)
    }

    fun setSplit(split: String): TimeMeter {
        mSplit = split
        return this
    }

    override fun toString(): String {
        return StringBuilder().apply {
            mNames.forEachIndexed { index, name ->
                append(String.format("%s %dms", name, mUsedTimes[index].toInt()))
                // No separator follows the last entry, so stages a and b with split "," print as
                // "a 3ms,b 5ms".
                if (index != mNames.size - 1) // last one
                    append(mSplit)
            }
        }.toString()
    }

    fun getTimeUsed(endTime: Long): Long {
        return endTime - mStartTime
    }

    @JvmOverloads
    fun reset(showStartLog: Boolean = false) {
        mNames.clear()
        mUsedTimes.clear()
        mStartTime = SystemClock.elapsedRealtime()
        mStageStartTime = mStartTime
        if (showStartLog)
            doLog(String.format("%s start at %d", mThreadName, mStartTime))
    }


    /** @param logThreasHold 阈值超过才log
     *  @return 使用时间
     **/
    @JvmOverloads
    fun stage(stageName: String, logThreasHold: Long = 0): Long {
        return stage(stageName, mStageStartTime, logThreasHold)
    }

    @JvmOverloads
    fun over(logThreasHold: Long = 0): Long {
        return stage(mThreadName, mStartTime, logThreasHold)
    }

    fun lastStageTime(): Long {
        // Returns 0 before any stage() or over() has been recorded.
        return if (mUsedTimes.size == 0) 0 else mUsedTimes[mUsedTimes.size - 1]
    }

    private fun stage(stageName: String, startTime: Long, logThreasHold: Long): Long {
        mNames.add(stageName)
        val timeUsed = record(stageName, startTime, logThreasHold)
        mUsedTimes.add(timeUsed)
        return timeUsed
    }

    private fun record(name: String, startTime: Long, threashHold: Long): Long {
        val timeNow = SystemClock.elapsedRealtime()
        val timeUsed = timeNow - startTime
        if (timeUsed > threashHold)
            doLog(String.format("%s use %d ms", name, timeUsed))
        // over() also moves the stage start, so a stage() called after over() counts from that
        // moment.
        mStageStartTime = timeNow
        return timeUsed
    }

    private fun doLog(msg: String) {
        mLogImpl?.log(mThreadName, msg)
                ?: LogUtils.event(this.javaClass, mThreadName, msg)
    }

    interface LogImpl {
        fun log(cmd: String, msg: String)
    }
}

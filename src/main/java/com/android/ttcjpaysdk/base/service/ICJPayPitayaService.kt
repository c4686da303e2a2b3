/*
 * Declares a service that is set up from a context and setup JSON. It also holds app id constants
 * and integer result codes for task and OCR outcomes.
 */
package com.android.ttcjpaysdk.base.service

import android.content.Context
import org.json.JSONObject

interface ICJPayPitayaService : ICJPayService {

    companion object {
        const val AID = "1792"
        const val AID_DOUYIN = "1128"
        const val AID_DOUYIN_LITE = "2329"
        const val AID_DOUYIN_HUOSHAN = "8663"
    }

    fun init(context: Context?, setupInfo: JSONObject?)

    fun registerApplogRunWithRiskSdkFeature(
        context: Context?,
        aid: String?
    )

    class CJPayPTYErrorCode {
        companion object {
            /**
             * Task failures use 11, while OCR results take 100 for success and 101 to 103 for the
             * failure kinds.
             */
            const val TASK_RUN_ERROR = 11

            const val OCR_CODE_SUCCESS = 100
            const val OCR_CODE_FAILED = 101
            const val OCR_CODE_NO_CARD = 102
            const val OCR_CODE_MORE_THAN_ONE_CARD = 103
        }
    }
}

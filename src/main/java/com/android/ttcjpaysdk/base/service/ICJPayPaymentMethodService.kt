/*
 * Declares a payment-method service that callers configure by passing an OutParams to init, then
 * run with preQuery and start, which takes a context, height and combine-pay flag. Selection
 * updates and bind-card results come back through the two callback interfaces stored in OutParams.
 * Other calls adjust the card state, and release ends the service.
 */
package com.android.ttcjpaysdk.base.service

import android.content.Context
import org.json.JSONObject

interface ICJPayPaymentMethodService:ICJPayService {

    fun init(params: OutParams?)

    fun preQuery()

    fun start(context: Context, height: Int, isCombinePay: Boolean)

    /**
     * Callers that pass only a card id get defaultChangeToCreditPay set to true.
     */
    fun changePaymentMethod(bankCardId: String, defaultChangeToCreditPay:Boolean = true)

    fun updateUnavailableCard(context: Context, cardId: String)

    fun updateUnavailableAndStart(context: Context, height: Int, cardId: String)

    fun setInsufficientCard(cards: ArrayList<String>?)

    fun fetchSelectPayMethod(): JSONObject?

    fun release()

    class OutParams {
        var payInfo: JSONObject? = null
        var source: String = ""
        var hostInfo: JSONObject? = null
        var changeMethodCallback: IPaymentMethodChangeCallback? = null
        var fromScene: FromScene = FromScene.FROM_STANDARD
        var bindCardInfo: JSONObject? = null
        var bindCardCallback: IPaymentMethodBindCardCallback? = null
        var commonLogParams: JSONObject? = null
        var processInfo: JSONObject? = null
        var riskInfo: JSONObject? = null

        // Both front scenes return true, while FROM_STANDARD, the default, returns false.
        fun getIsFront(): Boolean {
            return fromScene == FromScene.FROM_FRONT_ET || fromScene == FromScene.FROM_FRONT_STANDARD
        }
    }

    interface IPaymentMethodChangeCallback {

        fun updateSelectedMethod(jsonObject: JSONObject?)

        fun updateSelectedCombineCard(jsonObject: JSONObject?)
    }

    interface IPaymentMethodBindCardCallback {

        fun onBindCardPayResult(result: String, checkList: String?, params: JSONObject? = null)
    }

    enum class FromScene {
        FROM_STANDARD,
        FROM_FRONT_ET,
        FROM_FRONT_STANDARD
    }
}

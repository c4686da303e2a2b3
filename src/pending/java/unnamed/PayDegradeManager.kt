/*
 * Decides whether a payment business flow should fall back to its H5 version for a merchant.
 * resolveDegradeInfo reads a JSON array from the settings key "cjpay_degrade", wraps it under
 * "degrade_infos" so it maps onto DegradeConfig, and then scans the entries with the rule picked
 * by the biz argument, one of the five key constants below. The first matching entry fills a fresh
 * PaymentConfig; when nothing matches, the settings value is null, biz is not one of the keys, or
 * parsing throws, the PaymentConfig is returned as constructed.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

object PayDegradeManager {
    val payUseH5Key = "is_pay_use_h5"
    val bdpayUseH5Key = "is_bdpay_use_h5"
    val balanceWithdrawUseH5Key = "is_balance_withdraw_use_h5"
    val cardListUseH5Key = "is_card_list_use_h5"
    val balanceRechargeUseH5Key = "is_balance_recharge_use_h5"

    /**
     * Replaced on each call whose settings value parses; it is read only within that same call.
     */
    private var cachedDegradeConfig: DegradeConfig? = null

    fun resolveDegradeInfo(merchantId: String?, appId: String?, biz: String?): PaymentConfig {
        var config = PaymentConfig()
        val degradeConfigString =
            CJPaySettingsManager.getInstance().getString("cjpay_degrade")
        try {
            degradeConfigString?.let {
                // The settings value is a bare array, so it is placed under the "degrade_infos"
                // key to give the mapper an object with that field.
                val degradeConfigArray = JSONArray(degradeConfigString)
                val degradeConfigObject = JSONObject()
                degradeConfigObject.put("degrade_infos", degradeConfigArray)
                cachedDegradeConfig =
                    JsonObjectMapper.fromJsonObject(degradeConfigObject!!, DegradeConfig::class.java)
                cachedDegradeConfig?.let {
                    // For the pay key, the entry's merchant id is compared to merchantId, and the
                    // first match returns that entry's merchant id, app id and flag, even when the
                    // flag is false.
                    if (biz == payUseH5Key) {
                        for (degrade_info in it.degrade_infos) {
                            if (merchantId == degrade_info.cjpay_merchant_id) {
                                config.merchantId = degrade_info.cjpay_merchant_id
                                config.appId = degrade_info.cjpay_app_id
                                config.isNeedDegrade = degrade_info.is_pay_use_h5
                                return config
                            }
                        }
                    } else if (biz == cardListUseH5Key) {
                        // For the card list key, the returned ids are the caller's own merchantId
                        // and appId; only the flag comes from the entry.
                        for (degrade_info in it.degrade_infos) {
                            if (merchantId == degrade_info.bdpay_merchant_id) {
                                config.merchantId = merchantId
                                config.appId = appId
                                config.isNeedDegrade = degrade_info.is_card_list_use_h5
                                return config
                            }
                        }
                    } else if (biz == balanceWithdrawUseH5Key) {
                        // For withdraw (and recharge below), a matching entry whose flag is false
                        // is skipped and the scan continues: with entries A and B both matching
                        // merchantId, A false and B true, B's ids are returned with isNeedDegrade
                        // true.
                        for (degrade_info in it.degrade_infos) {
                            if (merchantId == degrade_info.bdpay_merchant_id) {
                                if (degrade_info.is_balance_withdraw_use_h5) {
                                    config.merchantId = degrade_info.cjpay_merchant_id
                                    config.appId = degrade_info.cjpay_app_id
                                    config.isNeedDegrade = degrade_info.is_balance_withdraw_use_h5
                                    return config
                                }
                            }
                        }
                    } else if (biz == balanceRechargeUseH5Key) {
                        for (degrade_info in it.degrade_infos) {
                            if (merchantId == degrade_info.bdpay_merchant_id) {
                                if (degrade_info.is_balance_recharge_use_h5) {
                                    config.merchantId = degrade_info.cjpay_merchant_id
                                    config.appId = degrade_info.cjpay_app_id
                                    config.isNeedDegrade = degrade_info.is_balance_recharge_use_h5
                                    return config
                                }
                            }
                        }
                    } else if (biz == bdpayUseH5Key) {
                        // Like the pay key, this returns on the first match whatever its flag is,
                        // but it takes the ids from the entry's second merchant and app id pair.
                        for (degrade_info in it.degrade_infos) {
                            if (merchantId == degrade_info.bdpay_merchant_id) {
                                config.merchantId = degrade_info.bdpay_merchant_id
                                config.appId = degrade_info.bdpay_app_id
                                config.isNeedDegrade = degrade_info.is_bdpay_use_h5
                                return config
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // Any parse or mapping failure is only printed, and the method falls through to return
            // the PaymentConfig as it was constructed.
            e.printStackTrace()
        }
        return config
    }
}

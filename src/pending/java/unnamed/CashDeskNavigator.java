/*
 * Opens H5 payment pages (cash desk, offline cash desk, card list, balance recharge, withdraw)
 * through the ICJPayH5Service looked up from CJPayServiceManager, and answers whether each flow is
 * degraded using PayDegradeManager. Each is*Degraded method passes the merchant and app id with a
 * flow-specific key and returns the resolved isNeedDegrade. The open methods build a URL on the
 * server or cash-desk domain from JsonBuilder and pass the TitleInfo as host info. Several of them
 * then report a downgrade event through CashierManager; when the H5 service is absent no page
 * opens, but the event is still reported.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;

import java.util.Map;

import org.json.JSONObject;

public class CashDeskNavigator {
    /**
     * Eager singleton; the class holds no other state.
     */
    private static CashDeskNavigator instance = new CashDeskNavigator();

    private CashDeskNavigator() {
    }

    public static CashDeskNavigator getInstance() {
        return instance;
    }

    /**
     * Arguments are event name, merchant id and app id, and getCommonLogParams receives the ids in
     * reversed order, app id first.
     */
    public void reportDowngradeEvent(String str, String str2, String str3) {
        JSONObject jSONObject = JsonBuilder.getCommonLogParams(str3, str2);
        CashierManager.getInstance().reportEvent(str, jSONObject);
    }

    public void openCashDesk(TitleInfo titleInfo) {
        if (titleInfo != null) {
            Context context = titleInfo.getContext();
            Map<String, String> requestParams = titleInfo.getRequestParams();
            Map<String, String> riskInfoParams = titleInfo.getRiskInfoParams();
            String str = titleInfo.merchantId;
            String str2 = titleInfo.appId;
            // Without request params nothing opens and no event is reported; risk params are
            // optional, and a failure converting them leaves the risk info null.
            if (requestParams != null) {
                JSONObject jSONObject = new JSONObject(requestParams);
                JSONObject jSONObject2;
                if (riskInfoParams != null) {
                    try {
                        jSONObject2 = new JSONObject(riskInfoParams);
                    } catch (Exception e) {
                        jSONObject2 = null;
                    }
                } else {
                    jSONObject2 = null;
                }
                // The service is looked up again on every call rather than kept in a field.
                ICJPayH5Service iCJPayH5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
                if (iCJPayH5Service != null) {
                    iCJPayH5Service.startH5CashDesk(new H5ParamBuilder().setContext(context).setUrl(JsonBuilder.getServerDomain() + "/cashdesk/bytepay").setOrderInfo(jSONObject).setRiskInfo(jSONObject2).setScreenType(0).setCashDeskScene("0").setHostInfo(TitleInfo.toJson(titleInfo)));
                }
                reportDowngradeEvent("wallet_cashier_downgrade_h5", str, str2);
            }
        }
    }

    public void openOfflineCashDesk(TitleInfo titleInfo, Map<String, String> map) {
        // Needs both the order map and the TitleInfo; unlike openCashDesk it sends no risk info
        // and reports no event.
        if (map != null && titleInfo != null) {
            JSONObject jSONObject = new JSONObject(map);
            ICJPayH5Service iCJPayH5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
            if (iCJPayH5Service != null) {
                iCJPayH5Service.startH5CashDesk(new H5ParamBuilder().setContext(titleInfo.getContext()).setUrl(JsonBuilder.getCashDeskDomain() + "/cashdesk_offline").setOrderInfo(jSONObject).setScreenType(0).setCashDeskScene("0").setHostInfo(TitleInfo.toJson(titleInfo)));
            }
        }
    }

    public boolean isCashierDegraded(String str, String str2) {
        PayDegradeManager instance2 = PayDegradeManager.INSTANCE;
        // The five is*Degraded methods differ only in the key they pass: bdpay for the cashier,
        // then the card list, pay (offline), balance recharge and balance withdraw keys.
        return instance2.resolveDegradeInfo(str, str2, instance2.getBdpayUseH5Key()).isNeedDegrade;
    }

    public boolean isCardsDegraded(String str, String str2) {
        PayDegradeManager instance2 = PayDegradeManager.INSTANCE;
        return instance2.resolveDegradeInfo(str, str2, instance2.getCardListUseH5Key()).isNeedDegrade;
    }

    public boolean isOfflineDegraded(String str, String str2) {
        PayDegradeManager instance2 = PayDegradeManager.INSTANCE;
        return instance2.resolveDegradeInfo(str, str2, instance2.getPayUseH5Key()).isNeedDegrade;
    }

    public boolean isRechargeDegraded(String str, String str2) {
        PayDegradeManager instance2 = PayDegradeManager.INSTANCE;
        return instance2.resolveDegradeInfo(str, str2, instance2.getBalanceRechargeUseH5Key()).isNeedDegrade;
    }

    public boolean isWithdrawDegraded(String str, String str2) {
        PayDegradeManager instance2 = PayDegradeManager.INSTANCE;
        return instance2.resolveDegradeInfo(str, str2, instance2.getBalanceWithdrawUseH5Key()).isNeedDegrade;
    }

    public void openCards(TitleInfo titleInfo) {
        if (titleInfo != null) {
            PayDegradeManager instance2 = PayDegradeManager.INSTANCE;
            // The query string takes the app and merchant ids from the resolved PaymentConfig
            // rather than from titleInfo, and tp_aid comes from the static TitleInfo.aid.
            PaymentConfig resolveDegradeInfo = instance2.resolveDegradeInfo(titleInfo.merchantId, titleInfo.appId, instance2.getCardListUseH5Key());
            StringBuilder append = new StringBuilder(JsonBuilder.getServerDomain()).append("/usercenter/cards?app_id=").append(resolveDegradeInfo.appId).append("&merchant_id=").append(resolveDegradeInfo.merchantId).append("&tp_aid=").append(TitleInfo.aid);
            ICJPayH5Service iCJPayH5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
            if (iCJPayH5Service != null) {
                iCJPayH5Service.startH5(new H5ParamBuilder().setContext(titleInfo.getContext()).setUrl(append.toString()).setHostInfo(TitleInfo.toJson(titleInfo)));
            }
        }
    }

    public void openBalanceRecharge(TitleInfo titleInfo) {
        if (titleInfo != null) {
            PayDegradeManager instance2 = PayDegradeManager.INSTANCE;
            PaymentConfig resolveDegradeInfo = instance2.resolveDegradeInfo(titleInfo.merchantId, titleInfo.appId, instance2.getBalanceRechargeUseH5Key());
            StringBuilder sb = new StringBuilder(JsonBuilder.getCashDeskDomain());
            sb.append("/cashdesk/balance_recharge?risk_info=");
            try {
                // risk_info is the risk params plus business_id, serialized as JSON and Base64
                // encoded with flag 2 (Base64.NO_WRAP, so no line breaks). If this throws, for
                // example when getRiskInfoParams returns null, risk_info is left empty and the
                // rest of the URL is still built.
                Map<String, String> riskInfoParams = titleInfo.getRiskInfoParams();
                riskInfoParams.put("business_id", "31");
                sb.append(Base64.encodeToString(new JSONObject(riskInfoParams).toString().getBytes(), 2));
            } catch (Exception unused) {
                sb.append("");
            }
            sb.append("&app_id=").append(resolveDegradeInfo.appId).append("&tag=cash_recharge").append("&merchant_id=").append(resolveDegradeInfo.merchantId).append("&is_downgrade=").append("true");
            ICJPayH5Service iCJPayH5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
            if (iCJPayH5Service != null) {
                iCJPayH5Service.startH5(new H5ParamBuilder().setContext(titleInfo.getContext()).setUrl(sb.toString()).setHostInfo(TitleInfo.toJson(titleInfo)));
            }
            reportDowngradeEvent("wallet_change_cashie_downgrade_h5", titleInfo.merchantId, titleInfo.appId);
        }
    }

    public void openWithdraw(TitleInfo titleInfo) {
        if (titleInfo != null) {
            PayDegradeManager instance2 = PayDegradeManager.INSTANCE;
            PaymentConfig resolveDegradeInfo = instance2.resolveDegradeInfo(titleInfo.merchantId, titleInfo.appId, instance2.getBalanceWithdrawUseH5Key());
            StringBuilder sb = new StringBuilder(JsonBuilder.getCashDeskDomain());
            // Same steps as openBalanceRecharge but with business_id 25, and with payment_type and
            // product_code added for withdrawal.
            sb.append("/cashdesk_withdraw?risk_info=");
            try {
                Map<String, String> riskInfoParams = titleInfo.getRiskInfoParams();
                riskInfoParams.put("business_id", "25");
                sb.append(Base64.encodeToString(new JSONObject(riskInfoParams).toString().getBytes(), 2));
            } catch (Exception unused) {
                sb.append("");
            }
            sb.append("&payment_type=").append("balancewithdraw").append("&app_id=").append(resolveDegradeInfo.appId).append("&product_code=").append("withdraw").append("&merchant_id=").append(resolveDegradeInfo.merchantId).append("&is_downgrade=").append("true");
            ICJPayH5Service iCJPayH5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
            if (iCJPayH5Service != null) {
                iCJPayH5Service.startH5(new H5ParamBuilder().setContext(titleInfo.getContext()).setUrl(sb.toString()).setHostInfo(TitleInfo.toJson(titleInfo)));
            }
            reportDowngradeEvent("wallet_tixian_downgrade_h5", titleInfo.merchantId, titleInfo.appId);
        }
    }
}

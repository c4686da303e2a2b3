/*
 * Serializes a trade query call to a JSON string, always with method set, and with trade_no,
 * risk_info and byte_pay_param added only when non-null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeQueryRequest {
    public String methodName = "tp.cashier.trade_query";

    public String tradeNo;
    public JSONObject bytePayParam;
    public RiskInfo riskInfo;

    public String toJsonString() {
        JSONObject request = new JSONObject();
        try {
            request.put("method", methodName);
            if (tradeNo != null) {
                request.put("trade_no", tradeNo);
            }
            if (riskInfo != null) {
                request.put("risk_info", riskInfo.toJson());
            }
            if (bytePayParam != null) {
                request.put("byte_pay_param", bytePayParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }
}

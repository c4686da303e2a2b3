/*
 * Parses a payment response JSON into public fields and builds a signing string from its trade
 * data. parse reads data.sdk_info for the SDK fields, accepting both underscored and joined key
 * spellings. It then reads data.trade_info for the platform signature fields, and that step also
 * overwrites payWay. When both objects exist, it joins sign plus the trade_info entries as sorted
 * name=value pairs separated by '&'. The two check methods report whether url or sign is blank, or
 * whether any of the six app-payment fields is blank.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PayInfo2 {
  public String sign;
  public String appIdRaw;
  public int payWay;
  public String url;
  public String appId;
  public String packageName;
  public String fromHtml;
  public boolean useVisibleCallback;
  public String partnerId;
  public String prepayId;
  public String nonceStr;
  public String timestamp;
  public String signType;
  public String orderInfo;
  public String ttSign;
  public String callBackUrl;
  public String ttSignType;
  public String signString;

  public static PayInfo2 parse(String jsonString) {
    PayInfo2 payInfo = new PayInfo2();
    JSONObject sdkInfoObject;
    JSONObject trandeInfoObject;
    try {
      // Unparseable input or a missing data object returns an instance whose fields are all still
      // at their defaults.
      JSONObject payInfoObject = new JSONObject(jsonString).optJSONObject("data");
      if (payInfoObject == null) {
        return payInfo;
      }
      sdkInfoObject = payInfoObject.optJSONObject("sdk_info");
      trandeInfoObject = payInfoObject.optJSONObject("trade_info");
      // getInt throws if pay_way is not numeric; the catch below then returns with every sdk_info
      // field unset.
      if (payInfoObject.has("pay_way")) {
        payInfo.payWay = payInfoObject.getInt("pay_way");
      }
      if (sdkInfoObject != null) {
        payInfo.sign = sdkInfoObject.optString("sign");
        payInfo.useVisibleCallback = sdkInfoObject.optBoolean("use_visible_callback");
        payInfo.packageName = sdkInfoObject.optString("package");
        payInfo.timestamp = sdkInfoObject.optString("timestamp");
        // optString returns an empty string for a missing key, so an empty underscored value falls
        // back to the joined spelling: with no partner_id and partnerid present, partnerid's value
        // is used.
        if (TextUtils.isEmpty(payInfo.partnerId = sdkInfoObject.optString("partner_id"))) {
          payInfo.partnerId = sdkInfoObject.optString("partnerid");
        }

        if (TextUtils.isEmpty(payInfo.appId = sdkInfoObject.optString("app_id"))) {
          payInfo.appId = sdkInfoObject.optString("appid");
        }

        if (TextUtils.isEmpty(payInfo.prepayId = sdkInfoObject.optString("prepay_id"))) {
          payInfo.prepayId = sdkInfoObject.optString("prepayid");
        }

        if (TextUtils.isEmpty(payInfo.nonceStr = sdkInfoObject.optString("nonce_str"))) {
          payInfo.nonceStr = sdkInfoObject.optString("noncestr");
        }

        payInfo.signType = sdkInfoObject.optString("sign_type");
        payInfo.orderInfo = sdkInfoObject.optString("order_info");
        payInfo.url = sdkInfoObject.optString("url");
        // appIdRaw always reads appid, unlike appId, which prefers app_id.
        payInfo.appIdRaw = sdkInfoObject.optString("appid");
        payInfo.fromHtml = sdkInfoObject.optString("from_html");
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return payInfo;
    }

    try {
      if (trandeInfoObject != null) {
        payInfo.ttSign = trandeInfoObject.optString("tt_sign");
        payInfo.callBackUrl = trandeInfoObject.optString("call_back_url");
        // Overwrites any pay_way read above and falls back to 1 when way is missing, even if
        // pay_way was set.
        payInfo.payWay = trandeInfoObject.optInt("way", 1);
        payInfo.ttSignType = trandeInfoObject.optString("tt_sign_type");
      }

      if (sdkInfoObject != null && trandeInfoObject != null) {
        List<ParamPair> nameValuePairs = new ArrayList<>();
        // Works on a copy, so removing the signature fields leaves trade_info itself unchanged.
        JSONObject tradeInfoCopy = new JSONObject(trandeInfoObject.toString());
        // sign comes from sdk_info; a trade_info key named sign would add a second sign pair.
        nameValuePairs.add(new ParamPair("sign", payInfo.sign));
        tradeInfoCopy.remove("tt_sign");
        tradeInfoCopy.remove("tt_sign_type");
        Iterator<String> keys = tradeInfoCopy.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          // Keys are lowercased for both sorting and output, and values are taken as text, with an
          // empty string as the default.
          nameValuePairs.add(new ParamPair(key.toLowerCase(), tradeInfoCopy.optString(key, "")));
        }
        // String.compareTo orders names by char code. Example: trade_info {amount, way, tt_sign}
        // plus sign give amount=..&sign=..&way=...
        Collections.sort(nameValuePairs, new Comparator<ParamPair>() {
          @Override
          public int compare(ParamPair pair1, ParamPair pair2) {
            return pair1.getName().compareTo(pair2.getName());
          }
        });
        StringBuilder bizSignStringBuilder = new StringBuilder();
        boolean first = true;

        for (ParamPair nameValuePair : nameValuePairs) {
          // The '&' goes before every pair except the first.
          if (!first) {
            bizSignStringBuilder.append("&");
          }

          bizSignStringBuilder.append(nameValuePair.getName());
          bizSignStringBuilder.append("=");
          bizSignStringBuilder.append(nameValuePair.getValue());
          first = false;
        }
        payInfo.signString = bizSignStringBuilder.toString();
      }
    } catch (Throwable throwable1) {
      // A failure here keeps the fields already read, but signString stays null.
      throwable1.printStackTrace();
    }

    return payInfo;
  }
  public boolean isUrlOrSignMissing() {
    // Null and empty both count as missing.
    return url == null || sign == null || url.isEmpty() || sign.isEmpty();
  }

  public boolean isPaymentInfoIncomplete() {
    return this.appId == null || this.partnerId == null || this.prepayId == null || this.nonceStr == null || this.timestamp == null || this.sign == null || this.appId.isEmpty() || this.partnerId.isEmpty() || this.prepayId.isEmpty() || this.nonceStr.isEmpty() || this.timestamp.isEmpty() || this.sign.isEmpty();
  }
}

/*
 * Keeps cashier state in static fields that every caller shares: the trade query response, the
 * selected primary and secondary payment methods, and lazily parsed pay-type info. The static
 * getters derive answers from that shared state, and some of them cache what they parse until a
 * reset or setter replaces it. Instances hold per-item selection flags and build a small card-info
 * JSON object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CashierState {
    public static ArrayList<String> bankCodes = null;
    public static BaseResponse payResultInfo = null;
    public static ArrayList<String> cardTypes = null;
    public static CJPayQueryResult cashierInfo = null;
    public static String cardAddExt = "";
    public static List<Activity> activities = new ArrayList<>();
    /**
     * Starts true and is set back to true by resetPayMode.
     */
    public static boolean needRefresh = true;
    public static String payTypeCode = "";
    public static CJPayAppState trackerInfo = new CJPayAppState();
    public static boolean showFlag = false;
    public static String cardPayState = "";
    private static int lastIndex = -1;
    public static CJPaySdkContext gameCounterInfo = null;
    public static CJPayTradeQueryResponse cashDeskResponse = null;
    private static boolean finishedFlag = false;
    private static String currentCardInfo = null;

    private static CJPayRetainInfoHolder cachedPayInfo = null;

    /**
     * Getters read primaryCard before secondaryCard; each setter stores the object parsed back
     * from the argument's JSON form.
     */
    private static CJPayPayMethodInfo primaryCard = null;
    private static CJPayPayMethodInfo secondaryCard = null;
    /**
     * Cache filled by getCreditPayType and cleared only by resetCreditPayType.
     */
    private static PayChannelItem creditPayType = null;

    public CJPayPayMethodInfo cardSelection = new CJPayPayMethodInfo();
    public CJPayPayMethodInfo cardInfo = new CJPayPayMethodInfo();

    public JSONObject cardInfoJson = null;
    public CJPayPayMethodInfo cardTypeInfo = new CJPayPayMethodInfo();
    public boolean hasSelected = false;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean hasCardChanged = false;
    public boolean mustPasswordConfirm = false;



    /**
     * Returns the primary card's type if a primary method is set, else the secondary's; the stored
     * method's card field must be non-null.
     */
    public static String getCardType() {
        if (primaryCard != null) {
            return primaryCard.card.card_type;
        }
        if (secondaryCard != null) {
            return secondaryCard.card.card_type;
        }
        return null;
    }

    public static void resetCreditPayType() {
        creditPayType = null;
    }

    /**
     * Scans the response's pay-type items in order and returns the first with a matching code;
     * unlike the credit lookup, the result is not cached.
     */
    public static PayChannelItem getBytePayType() {
        if (cashDeskResponse != null) {
            for (PayChannelItem paytypeItem : cashDeskResponse.data.paytype_items) {
                if ("bytepay".equals(paytypeItem.ptcode)) {
                    return paytypeItem;
                }
            }
        }
        return null;
    }

    /**
     * On the first match, parses the item's info string into creditPayTypeData and caches the
     * item, so later calls skip the scan and the parse.
     */
    public static PayChannelItem getCreditPayType()
    {
        if (creditPayType != null) {
            return creditPayType;
        }

        if (cashDeskResponse != null) {
            for (PayChannelItem paytypeItem : cashDeskResponse.data.paytype_items) {
                if ("creditpay".equals(paytypeItem.ptcode)) {
                    paytypeItem.creditPayTypeData = CJPayJsonParser.fromJsonString(paytypeItem.paytype_item_info, CJPaySubPayTypeInfo.class);
                    creditPayType = paytypeItem;
                    return paytypeItem;
                }
            }
        }
        // This empty item is not cached, so the next call scans the response again.
        return new PayChannelItem();
    }
    // Horizontal scroll offset that brings the item at the given position into view.
    public static int getScrollOffset(Context context, int position, int count) {
      // Screen width less 52 dp of margin is the width the row can show.
      int availableWidth = CJPayBasicUtils.getScreenWidth(context) - CJPayBasicUtils.dipToPx(context, 52.0f);
      // With 1 px per dp and a 360 px screen, available width is 308, and position 2 centres at 2
      // × (120 + 8) + 60 = 316.
      int centerOffset = position * (CJPayBasicUtils.dipToPx(context, 120.0f)
          + CJPayBasicUtils.dipToPx(context, 8.0f))
          + (CJPayBasicUtils.dipToPx(context, 120.0f) / 2);
      int offset = 0;
      if (position != 0) {
        // For the last item the offset aligns the row's end, a 16 dp lead plus every item and gap,
        // with the right edge: 5 items give 16 + 600 + 32 = 648, so the offset is 340; position 0
        // returns 0 before this check, even when it is the only item.
        if (position == count - 1) {
          int lastItemEnd = CJPayBasicUtils.dipToPx(context, 16.0f) + 0 + ((position + 1)
              * CJPayBasicUtils.dipToPx(context, 120.0f)) + (CJPayBasicUtils.dipToPx(context, 8.0f)
              * position);
          if (lastItemEnd <= availableWidth) {
            return 0;
          }
          return lastItemEnd - availableWidth;
        }
        // Scrolls only when the item's centre is past half the available width: 316 − 154 = 162.
        int halfWidth = availableWidth / 2;

        if (centerOffset > halfWidth) {
          offset = centerOffset - halfWidth;
        }
      }
      return offset;
    }
    /**
     * Parses the matching pay-type item's info once and caches it; setCachedPayInfo can replace or
     * clear the cache.
     */
    public static CJPayRetainInfoHolder getPayTypeInfo() {
        if (cachedPayInfo != null) {
            return cachedPayInfo;
        }
        PayChannelItem bytePayType = getBytePayType();
        if (bytePayType != null && bytePayType.paytype_item_info != null) {
            cachedPayInfo = CJPayJsonParser.fromJsonString(bytePayType.paytype_item_info, CJPayRetainInfoHolder.class);
            return cachedPayInfo;
        }
        // This default holder is not cached, so a later call can still parse once a response
        // arrives.
        return new CJPayRetainInfoHolder();
    }

    public static String getCurrentCardInfo() {
        return currentCardInfo;
    }
    public static String getBankName() {
        if (secondaryCard != null) {
            return secondaryCard.card.bank_name;
        }
        return null;
    }

    /**
     * Takes the first non-null paymentType, checking primary then secondary, so clearing the
     * primary makes the secondary's value visible.
     */
    public static String getPaymentType() {
        if (primaryCard != null && primaryCard.paymentType != null) {
            return primaryCard.paymentType;
        }
        if (secondaryCard != null && secondaryCard.paymentType != null) {
            return secondaryCard.paymentType;
        }
        return null;
    }

    public static CJPayPayMethodInfo getBankCardInfo() {
        return secondaryCard;
    }

    public static boolean isCashDeskShowStyle7() {
        if (cashDeskResponse != null && cashDeskResponse.data.cashdesk_show_conf.show_style == 7) {
            return true;
        }
        return false;
    }


    public static boolean isGameNewCounterStyle() {
        if (gameCounterInfo != null && gameCounterInfo.isGameNewCounterStyle) {
            return true;
        }
        return false;
    }
    public static boolean isPayModeNone() {
        return TextUtils.equals("0", payTypeCode);
    }
    public static boolean isFinished() {
            return finishedFlag;
    }
    /**
     * Performs the same check as isCashDeskShowStyle7.
     */
    public static boolean isCashDeskStyle7() {
        if (cashDeskResponse != null && cashDeskResponse.data.cashdesk_show_conf.show_style == 7) {
            return true;
        }
        return false;
    }

    /**
     * This getter and the other no-password and outer-pay getters read through getPayTypeInfo, so
     * they see either the parsed holder or a fresh default one.
     */
    public static boolean isNoPwdCombineConfirm() {
        return getPayTypeInfo().paytype_info.nopwd_pay_params.isNoPwdCombineConfirm();
    }
    public static boolean isJhResultPageStyle() {
        if (cashDeskResponse != null) {
            return TextUtils.equals("1", cashDeskResponse.data.cashdesk_show_conf.jh_result_page_style);
        }
        return false;
    }

    public static boolean isNoPwdPreShow() {
        return getPayTypeInfo().paytype_info.nopwd_pay_params.isNoPwdPreShow();
    }

    public static void setCachedPayInfo(CJPayRetainInfoHolder payInfo) {
        cachedPayInfo = payInfo;
    }

    public static void clearPrimaryCard() {
        primaryCard = null;
    }

    public static boolean isOuterPay() {
        return getPayTypeInfo().paytype_info.sub_pay_type_sum_info.isOuterPay();
    }

    /**
     * An empty code does not equal "0", so isPayModeNone returns false after this reset.
     */
    public static void resetPayMode() {
        payTypeCode = "";
        needRefresh = true;
    }


    public static void setCurrentCardInfo(String cardInfo) {
        currentCardInfo = cardInfo;
    }

    public static void setBankCard(CJPayPayMethodInfo bankCard) {
        secondaryCard = CJPayJsonParser.fromJson(CJPayJsonParser.toJson(bankCard), CJPayPayMethodInfo.class);
    }

    public static void setLastIndex(int index) {
        lastIndex = index;
    }

    public static void setPrimaryCard(CJPayPayMethodInfo primaryCard) {
        CashierState.primaryCard = CJPayJsonParser.fromJson(CJPayJsonParser.toJson(primaryCard), CJPayPayMethodInfo.class);
    }


    public String getPayJsonString() {
        JSONObject json = this.cardInfoJson;
        if (json != null) {
            return json.toString();
        }
        return "";
    }

    /**
     * Replaces any earlier object rather than merging into it; with org.json, a null argument
     * leaves its key out.
     */
    public void putCardInfo(String cardAddExt, String bankCode, String cardType) {
        try {
            this.cardInfoJson = new JSONObject();
            this.cardInfoJson.put("card_add_ext", cardAddExt);
            this.cardInfoJson.put("bank_code", bankCode);
            this.cardInfoJson.put("card_type", cardType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Builds payment result strings from ResultStatus entries and keeps a shared cancelled flag and
 * result text in public static fields.
 */
package unnamed;

public class PayResultUtils {

    public static String formatResult(int statusCode, String memo, String result) {
        // For example, formatResult(5, "m", "") gives "resultStatus={5};memo={m};result={}"; a
        // null memo appears as the text null.
        return "resultStatus={" + statusCode + "};memo={" + memo + "};result={" + result + "}";
    }

    public static String getCanceledResult() {
        // Looks the status up again by its own code, so code and memo come from whatever fromCode
        // returns for that code.
        ResultStatus canceledStatus = ResultStatus.fromCode(ResultStatus.CANCELED.getCode());
        return formatResult(canceledStatus.getCode(), canceledStatus.getMemo(), "");
    }

    public static String getDoubleRequestResult() {
        ResultStatus doubleRequest = ResultStatus.fromCode(ResultStatus.DOUBLE_REQUEST.getCode());
        return formatResult(doubleRequest.getCode(), doubleRequest.getMemo(), "");
    }

    public static String getParamsErrorResult() {
        ResultStatus paramError = ResultStatus.fromCode(ResultStatus.PARAMS_ERROR.getCode());
        return formatResult(paramError.getCode(), paramError.getMemo(), "");
    }

    public static void setResultText(String str) {
        resultText = str;
    }

    public static void setCancelled(boolean b) {
        cancelled = b;
    }

    public static boolean isCancelled() {
        return cancelled;
    }

    public static String getResultText() {
        return resultText;
    }

    /**
     * These public fields are shared by all callers and can be written directly, bypassing the
     * setters.
     */
    public static boolean cancelled;
    public static String resultText;

}

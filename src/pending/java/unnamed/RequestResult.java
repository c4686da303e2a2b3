package unnamed;

import org.json.JSONObject;

/**
 * A data object that contains the request result.
 */
public class RequestResult extends ApiResult {
    /**
     * Fields other than those passed to ApiResult stay null until assigned.
     */
    public JSONObject jsonData;
    public AuditInfo cardInfo;
    public AuditInfo bankInfo;
    public ReportConfig2 errorInfo;

    public RequestResult(boolean _success, int _code) {
        super(_success, _code);
    }
}

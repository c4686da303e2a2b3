package unnamed;

/**
 * A failure of a call that carries how the API monitor should report it: whether at all, as
 * success and/or error, with the URL, trace code and info to report.
 */
public class ApiReportException extends Exception {
    public boolean needReport;
    public boolean reportMonitorOk;
    public boolean reportMonitorError;
    public String url;
    public String traceCode;
    public Object infoObj;

    public ApiReportException(String message) {
        super(message);
    }
}

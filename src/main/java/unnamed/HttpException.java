package unnamed;

/**
 * A request of SharedHttpClient that failed: the HTTP status code (0 when no response came) and the
 * reason.
 */
public class HttpException extends Exception {
    private final int responseCode;

    public HttpException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

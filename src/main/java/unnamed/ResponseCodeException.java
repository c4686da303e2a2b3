/*
 * Checked exception that carries an integer response code alongside either a message or a cause.
 */
package unnamed;

public class ResponseCodeException extends Exception {
    public int getResponseCode() {
        return mResponseCode;
    }
    public ResponseCodeException(int code, String detailMessage) {
        super(detailMessage);
        mResponseCode = code;
    }
    public ResponseCodeException(int code, Throwable throwable) {
        super(throwable);
        mResponseCode = code;
    }
    /**
     * Set once by each constructor and never changed afterwards.
     */
    private int mResponseCode;
}

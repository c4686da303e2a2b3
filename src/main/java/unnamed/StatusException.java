/*
 * Exception that carries an HTTP-style integer status code and a message, readable through
 * getStatusCode and getMsg.
 */
package unnamed;

public class StatusException extends Exception {
    public String message;
    public int statusCode;

    public StatusException(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String getMsg() {
        return this.message;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}

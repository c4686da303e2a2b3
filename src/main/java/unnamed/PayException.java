/*
 * Checked exception whose four constructors pass message and cause straight to Exception.
 */
package unnamed;

public class PayException extends Exception {
    public PayException() {
    }

    public PayException(String s){
        super(s);
    }

    public PayException(String s, Throwable throwable){
        super(s, throwable);
    }

    public PayException(Throwable throwable) {
        super(throwable);
    }
}

package unnamed;

/**
 * onSuccess carries the target URL; onFailed carries no error detail.
 */
public interface ResultCallback6 {

    void onSuccess(String targetUrl);

    void onFailed();

}

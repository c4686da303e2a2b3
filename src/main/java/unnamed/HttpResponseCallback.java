package unnamed;

/**
 * The answer to an HttpRequester request: the URL, the status code and the response body (as the
 * task's signature).
 */
public interface HttpResponseCallback {
    void onResponse(TaskSpec response);
}

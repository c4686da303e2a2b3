package unnamed;

/**
 * Only the message differs between the success and failure outcomes.
 */
public interface StringCallback2 {
    void onSuccess(String value);

    void onFailure(String errorMessage);
}

package unnamed;

/**
 * Completion callback: onSuccess, or onError with a code and message.
 */
public interface LoginInfoSaveCallback {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);

}

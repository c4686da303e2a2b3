package unnamed;

/**
 * Told whether an upload the crash reporter was asked for went through.
 */
public interface UploadCallback {
    void onResult(boolean success);
}

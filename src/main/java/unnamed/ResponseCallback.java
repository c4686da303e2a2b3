/*
 * Outcome callback: a success message, an error code with message, or a toast with string
 * parameters.
 */
package unnamed;

import java.util.HashMap;

public interface ResponseCallback {

    void onSuccess(String toastMessage);

    void onError(int code, String message) throws Exception;

    void onResult(String toast, HashMap<String, String> params) throws Exception;


}

/*
 * Static wrappers that read the network from TTAccountInit's config on each call and pass GET,
 * form POST and file upload requests to it.
 */
package unnamed;

import com.ss.android.TTHeader;
import com.ss.android.TTResponse;
import com.ss.android.account.TTAccountInit;

import java.util.List;
import java.util.Map;

public class NetworkRequests {
    /**
     * Returns null instead of a response when no network is configured, so callers must handle
     * null as well as thrown exceptions.
     */
    public static TTResponse executeGet(int maxLength, String url, List<TTHeader> headers) throws Exception {
        TTNetwork network = TTAccountInit.getConfig().getNetwork();
        return network != null ? network.executeGet(maxLength, url, headers) : null;
    }

    public static TTResponse executePost(int maxLength, String url, Map<String, String> ttPostingParams, List<TTHeader> headers) throws Exception {
        TTNetwork network = TTAccountInit.getConfig().getNetwork();
        return network != null ? network.executePost(maxLength, url, ttPostingParams, headers) : null;
    }

    public static TTResponse postFile(int maxLength, String url, Map<String, String> ttUploadParams, String fieldName, String file, List<TTHeader> headers) throws Exception {
        TTNetwork network = TTAccountInit.getConfig().getNetwork();
        return network != null ? network.postFile(maxLength, url, ttUploadParams, fieldName, file, headers) : null;
    }
}

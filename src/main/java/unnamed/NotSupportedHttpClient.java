/*
 * SharedHttpClient whose three request methods all fail at once without any network access.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

class NotSupportedHttpClient extends SharedHttpClient {
    NotSupportedHttpClient() {
    }

    @Override
    public String get(String url, Map<String, String> headers, SharedHttpClient.HttpCallback httpCallback) throws Exception {
        throw new IOException("not implemented");
    }

    /**
     * Both post overloads report failure as HttpException with code 0, while get throws
     * IOException, so callers see two different exception types.
     */
    @Override
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers, SharedHttpClient.HttpCallback httpCallback) throws HttpException {
        throw new HttpException(0, "not implemented");
    }

    @Override
    public String post(String url, byte[] data, Map<String, String> headers, SharedHttpClient.HttpCallback httpCallback) throws HttpException {
        throw new HttpException(0, "not implemented");
    }
}

/*
 * Contract for a pluggable HTTP client. GET, form POST and file-upload POST each take a timeout, a
 * URL and a header list, and return a TTResponse. A further method maps a thrown error to an int
 * code.
 */
package unnamed;

import android.content.Context;

import com.ss.android.TTHeader;
import com.ss.android.TTResponse;

import java.util.List;
import java.util.Map;

public interface TTHttpClient {
    public int checkResponseException(Context context, Throwable th);

    public TTResponse executeGet(int timeout, String url, List<TTHeader> headers) throws Exception;

    public TTResponse executePost(int timeout, String url, Map<String, String> params, List<TTHeader> headers) throws Exception;

    public TTResponse postFile(int timeout, String url, Map<String, String> params, String name, String file, List<TTHeader> headers) throws Exception;
}

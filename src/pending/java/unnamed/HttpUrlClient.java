/*
 * Performs blocking HTTP GET and POST calls over HttpURLConnection and returns the response body
 * as a string. get and both post overloads funnel into doRequest, which sends the request, accepts
 * only HTTP 200, and decodes the body using the charset from Content-Type. Non-200 responses raise
 * StatusException, and the public overrides convert every failure into HttpException, carrying the
 * status code when one exists and 0 otherwise. The list-based post form-encodes its pairs and then
 * delegates to the byte-array post.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.message.util.ToolUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SharedHttpClient built on HttpURLConnection. Failures surface as HttpException.
 */
public class HttpUrlClient extends SharedHttpClient {

    /**
     * Each call opens and finally disconnects its own connection. Returns null when the 200
     * response yields no usable bytes.
     */
    public static String doRequest(String url, byte[] content, final Map<String, String> customHeaders,
                                    String requestMethod,boolean hasOutput) throws Throwable {
        String result = null;

        HttpURLConnection con = null;

        try {
            Map<String, String> params = new HashMap<String, String>();
            ToolUtils.addUrlParam(url, params);

            URL urlNeedRequest = new URL(url);
            con = (HttpURLConnection) urlNeedRequest.openConnection();
            con.setRequestMethod(requestMethod);
            // Connect and read are each bounded at 15 seconds.
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            con.setRequestProperty("Accept-Encoding", "gzip");

            if(customHeaders != null && !customHeaders.isEmpty()){

                for(Map.Entry<String,String> header : customHeaders.entrySet()){
                    // Headers whose key or value is an empty string are skipped rather than sent.
                    if(!header.getKey().isEmpty() && !header.getValue().isEmpty()){
                        con.setRequestProperty(header.getKey(), header.getValue());
                    }
                }

            }

            if (hasOutput) {
                con.setDoOutput(true);
            }else {
                con.setDoOutput(false);
            }

            if (requestMethod == null) {
                throw new IllegalArgumentException("request method is not null");
            }

            // The body is written only when content is non-empty, so a POST with null or empty
            // content sends no body even though output was enabled.
            if (content != null && content.length > 0) {
                DataOutputStream out = new DataOutputStream(con.getOutputStream());
                out.write(content);
                out.flush();
                out.close();
            }

            // Any status other than 200, including other 2xx codes, is treated as a failure.
            final int code = con.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = con.getInputStream();
                boolean isGZIPMode = "gzip".equals(con.getHeaderField("Content-Encoding"));

                String contentType = con.getHeaderField("Content-Type");
                boolean isSsMixContentType = HttpResponseUtils.isSsmixContentType(contentType);
                {
                    Pair<String, String> pair = parseContentType(contentType);
                    // A charset from the Content-Type parameter is used only when the JVM supports
                    // it. For example, "text/html; charset=GBK" on a JVM lacking GBK still decodes
                    // as UTF-8.
                    String charset = "UTF-8"; // default charset
                    if (pair != null && pair.second != null && Charset.isSupported(pair.second)) {
                        charset = pair.second;
                    }

                    // A single-element array lets readStreamOrAbort report how many bytes it
                    // actually read, which can be fewer than bytes.length.
                    int readLen[] = new int[]{0};

                    final HttpURLConnection abortConnection = con;
                    // The abort callback lets the reader cut the transfer by disconnecting the
                    // connection, and any error during that disconnect is swallowed.
                    byte[] bytes = HttpResponseUtils.readStreamOrAbort(isGZIPMode, -1, inputStream, readLen, new AbortableRequest() {
                        @Override
                        public void abort() {
                            try {
                                if (abortConnection != null) {
                                    abortConnection.disconnect();
                                }
                            } catch (Throwable throwable) {
                                // ignore
                            }
                        }
                    });

                    // Only the first readLen[0] bytes are decoded, and only when that count is
                    // positive and fits the buffer. Otherwise result stays null.
                    if (bytes != null && readLen[0] > 0 && readLen[0] <= bytes.length) {
                        if (isSsMixContentType) {
                            // For the content type recognized by isSsmixContentType, the bytes are
                            // transformed in place over the read length before decoding.
                            HttpResponseUtils.xorBytes(bytes, readLen[0]);
                        }
                        result = new String(bytes, 0, readLen[0], charset);
                    }
                }
            } else {
                String msg = con.getResponseMessage();
                throw new StatusException(code, msg);
            }
        } catch (Throwable ex) {
            throw ex;
        } finally {
            try {
                if (con != null)
                    con.disconnect();
            } catch (Exception e) {
            }
        }

        return result;
    }
    /**
     * A URL made up only of digits returns null without any request being made.
     */
    public static String doGet(String url, final Map<String, String> customHeaders) throws Throwable {
        if(TextUtils.isDigitsOnly(url)){
            return null;
        }
        return doRequest(url,null, customHeaders,"GET",false);
    }


    /**
     * Returns null for a null header. If parsing throws, the pair still comes back, with null for
     * any part not yet extracted, so callers must check pair.second.
     */
    public static Pair<String, String> parseContentType(String contentType) {
        if (contentType == null) {
            return null;
        }

        String mimeSubType = null;
        String charSet = null;
        try {
            ContentTypeParser parser = new ContentTypeParser(contentType);
            mimeSubType = parser.getBaseType();
            charSet = parser.getParameter("charset");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return new Pair<String, String>(mimeSubType, charSet);
    }
    @Override
    public String get(String url, Map<String, String> extraHeaders, SharedHttpClient.HttpCallback callback) throws HttpException {
        try {
            return doGet(url,extraHeaders);
        } catch (Throwable e) {
            // A StatusException keeps its HTTP status in the HttpException, and any other failure,
            // such as a timeout, gets status 0.
            if (e instanceof StatusException) {
                throw new HttpException(((StatusException) e).getStatusCode(),e.getMessage());
            } else {
                throw new HttpException(0, e.getMessage());
            }
        }
    }

    @Override
    public String post(String url, List<Pair<String, String>> params,  Map<String, String> extraHeaders, SharedHttpClient.HttpCallback callback) throws HttpException {
        try {
            // Builds key=value pairs joined by &. Keys are appended as given and only values are
            // URL-encoded as UTF-8, so [("a","x y"),("b","1")] becomes "a=x+y&b=1".
            StringBuilder postData=new StringBuilder("");

            for (int i = 0; i < params.size(); i++) {
                Pair<String, String> pair = params.get(i);
                postData.append(pair.first+"="+URLEncoder.encode(pair.second,"UTF-8"));
                if (i<params.size()-1){
                    postData.append("&");
                }
            }
            byte[] bytes = postData.toString().getBytes("UTF-8");
            Map<String,String> exHeaders = extraHeaders;
            // Marks the callback as form-encoded before the raw-byte post sends the body.
            callback.formEncoded = true;
            return post(url,bytes,exHeaders,callback);
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpException(0,e.getMessage());
        }
    }

    @Override
    public String post(String url, byte[] content, Map<String, String> extraHeaders, SharedHttpClient.HttpCallback callback) throws HttpException {
        try {
            return doRequest(url, content, extraHeaders, "POST",true);
        } catch (Throwable throwable) {
            if (throwable instanceof StatusException) {
                throw new HttpException(((StatusException) throwable).getStatusCode(),throwable.getMessage());
            } else {
                throw new HttpException(0, throwable.getMessage());
            }
        }
    }
}

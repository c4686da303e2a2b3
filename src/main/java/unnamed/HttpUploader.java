/*
 * Sends files plus key/value pairs as one multipart request and reduces the JSON reply to an error
 * code and a message. It uses the IHttpService from NetworkServiceLocator when one is registered,
 * otherwise a DefaultHttpServiceImpl. It returns null when anything throws or the reply body is
 * empty or not JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.apm.net.DefaultHttpServiceImpl;
import com.bytedance.services.apm.api.IHttpService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUploader {

    public static ApmHttpResponse uploadMultipart(String url, List<File> files, Map<String, String> maps) {
        try {
            IHttpService service = NetworkServiceLocator.getService(IHttpService.class);
            if(service == null) {
                service = new DefaultHttpServiceImpl();
            }
            final MultipartBuilder builder = service.buildMultipartUpload(url, "UTF-8", false);
            if(files != null && !files.isEmpty()) {
                for(File file : files) {
                    // Files that do not exist are skipped silently; each part is named after its
                    // file's name.
                    if(file.exists()) {
                        Map<String, String> headers = new HashMap();
                        builder.addFilePart(file.getName(), file, null, headers);
                    }
                }
            }
            if(maps != null && !maps.isEmpty()) {
                for(Map.Entry<String, String> entry : maps.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            ApmHttpResponse response = builder.finish();
            String resultString = new String(response.getBody());
            if(!TextUtils.isEmpty(resultString)) {
                try {
                    JSONObject responseObject = new JSONObject(resultString);
                    // A missing error_code reads as 0 and a missing message as empty. The returned
                    // response keeps only these two values, with the message bytes as its body.
                    int erroCode = responseObject.optInt("error_code", 0);
                    String message = responseObject.optString("message", "");
                    return new ApmHttpResponse(erroCode, message.getBytes());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}

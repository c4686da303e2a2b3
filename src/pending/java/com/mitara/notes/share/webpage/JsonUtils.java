/*
 * Parses share-server JSON replies: praseResult turns a create reply into a WebpageUploadResult,
 * and filterNeedUploadFiles turns a file-existence reply into full local paths of images still to
 * upload. Both return null when the JSON is malformed or a required field is missing or of the
 * wrong type, so callers must handle null as well as an empty result.
 */
package com.mitara.notes.share.webpage;

import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.ToolsUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static WebpageUploadResult praseResult(String jsonStr) {
        WebpageUploadResult result = new WebpageUploadResult();
        try {
            JSONObject responseJsonObject = new JSONObject(jsonStr);
            // code, errInfo and data are all required; if any is absent, getInt or getJSONObject
            // throws and the method returns null.
            int code = responseJsonObject.getInt("code");
            result.setCode(code);

            JSONObject errInfoOjb = responseJsonObject.getJSONObject("errInfo");

            // An empty errInfo object leaves errInfo unset, which callers read as success; with
            // several keys, only the first one the iterator returns is kept as code and message.
            if (errInfoOjb.names() != null && errInfoOjb.names().length() > 0) {
                WebpageUploadResult.ErrInfo errInfo = new WebpageUploadResult.ErrInfo();
                Iterator it = errInfoOjb.keys();
                if (it.hasNext()) {
                    String key = (String) it.next();
                    errInfo.setErrCode(key);
                    errInfo.setErrString(errInfoOjb.getString(key));
                }
                result.setErrInfo(errInfo);
            }


            JSONObject dataObj = responseJsonObject.getJSONObject("data");
            JSONArray names = dataObj.names();
            // Inside a non-empty data object, url, is_share and id are required, while content and
            // title are read only when present and not JSON null.
            if (names != null && names.length() > 0) {
                WebpageUploadResult.Data data = new WebpageUploadResult.Data();
                String url = dataObj.getString("url");
                data.setUrl(url);
                int is_share = dataObj.getInt("is_share");
                data.setIs_share(is_share);
                String id = dataObj.getString("id");
                data.setId(id);
                if (!dataObj.isNull("content")) {
                    String content = dataObj.getString("content");
                    data.setContent(content);
                }

                if (!dataObj.isNull("title")) {
                    String title = dataObj.getString("title");
                    data.setTitle(title);
                }

                result.setData(data);
            }

        } catch (JSONException e) {
            result = null;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * key  -- file name
     * value -- 0 if the file still has to be uploaded
     */
    public static ArrayList<String> filterNeedUploadFiles(String jsonStr) {
        // Example: data {"a.jpg":0,"b.jpg":1} yields only the path of a.jpg under the image
        // storage folder; a non-integer value makes getInt throw and the whole result null.
        ArrayList<String> needUpload = new ArrayList<String>();
        try {
            JSONObject object = new JSONObject(jsonStr);
            JSONObject data = object.getJSONObject("data");
            Iterator it = data.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                int value = data.getInt(key);
                if (value == 0) {
                    if (!isInsideFolder(ToolsUtil.getAttImageStorageFolder(), key)) {
                        NotesDebug.d("filterNeedUploadFiles: skip key outside storage folder: " + key);
                        continue;
                    }
                    needUpload.add(ToolsUtil.getAttImageStorageFolder().getAbsolutePath() + "/" + key);
                    NotesDebug.d("filterNeedUploadFiles: "
                            + " Key: " + ToolsUtil.getAttImageStorageFolder().getAbsolutePath() + "/" + key + " value:" + value);
                }
            }
        } catch (JSONException e) {
            needUpload = null;
            e.printStackTrace();
        }
        return needUpload;
    }

    /**
     * Resolves name against folder and accepts it only if its canonical path lies strictly under
     * the folder; for example ../b.jpg resolves beside the folder and is rejected, and an I/O
     * error while resolving also rejects.
     */
    private static boolean isInsideFolder(File folder, String name) {
        try {
            String base = folder.getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}

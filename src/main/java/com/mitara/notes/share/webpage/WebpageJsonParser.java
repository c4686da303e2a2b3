/*
 * Turns JSON from the note-share server and paragraph layout JSON into model objects.
 * parseUploadResult reads an api/create response into a WebpageUploadResult. parseNeedUploadFiles
 * turns an api/fileExists response into absolute paths under AppStorage.attachFolder.
 * parseParagraphs rebuilds a list of DragPicState entries ordered by their numeric keys. All
 * methods are static and keep no state. Malformed JSON yields null from the first two and an empty
 * or partial list from parseParagraphs.
 */
package com.mitara.notes.share.webpage;

import android.text.TextUtils;

import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppStorage;
import unnamed.BoldRangeParser;
import unnamed.DragPicState;
import unnamed.NoteRange;
import unnamed.NotesLog;

public class WebpageJsonParser {

    /**
     * Returns null for empty input, or when a required key is missing or has the wrong type. The
     * required keys are "code", "errInfo", "data", and inside a non-empty data object "url",
     * "is_share" and "id". errInfo and data must both exist as objects, even if empty.
     */
    public static WebpageUploadResult parseUploadResult(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        WebpageUploadResult result = new WebpageUploadResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int code = jsonObject.getInt("code");
            result.setResultCode(code);
            JSONObject errObject = jsonObject.getJSONObject("errInfo");
            if (errObject.names() != null && errObject.names().length() > 0) {
                WebpageUploadResult.Link link = new WebpageUploadResult.Link();
                String url;
                // the error key varies, so only the first entry is read
                for (Iterator<String> i = errObject.keys(); i.hasNext(); ) {
                    url = i.next();
                    link.setUrl(url);
                    link.setTitle(errObject.getString(url));
                    break;
                }
                // The link is set only when errInfo has entries. WebpageUploader.createShareUrl
                // calls onSuccess2 only when a link is present, so an empty errInfo sends the
                // result to onFailure2.
                result.setLink(link);
            }
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject.names() != null && dataObject.names().length() > 0){
                WebpageUploadResult.Data data = new WebpageUploadResult.Data();
                data.setUrl(dataObject.getString("url"));
                data.setStatus(dataObject.getInt("is_share"));
                data.setPageId(dataObject.getString("id"));
                if (!dataObject.isNull("content")) {
                    // The optional "content" field is stored as the token, and a JSON null leaves
                    // it unset.
                    data.setToken(dataObject.getString("content"));
                }
                if (!dataObject.isNull("title")) {
                    data.setTitle(dataObject.getString("title"));
                }
                result.setData(data);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each key of "data" is a file name relative to the attach folder, and its value is an int.
     * Only keys with value 0 are returned, as attach-folder path + "/" + key. Example:
     * {"data":{"a.jpg":0,"b.jpg":1}} gives [attachFolder/a.jpg]. Malformed JSON returns null,
     * while an empty data object returns an empty list.
     */
    public static ArrayList<String> parseNeedUploadFiles(String jsonString) {
        ArrayList<String> uploadList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            int code;
            for (Iterator<String> it = dataObject.keys(); it.hasNext();){
                String key = it.next();
                // The value is read before the folder check, so a non-integer value aborts the
                // whole parse, even for a key that would have been skipped.
                code = dataObject.getInt(key);
                // A key such as "../x" resolves outside the folder and is dropped, so no path
                // outside attachFolder reaches the upload list.
                if (!isInsideFolder(AppStorage.attachFolder, key)) {
                    NotesLog.logVerbose("filterNeedUploadFiles: skip key outside attach folder");
                    continue;
                }
                if( 0 == code) {
                    uploadList.add(AppStorage.attachFolder.getAbsolutePath() + "/" + key);
                    NotesLog.logVerbose("filterNeedUploadFiles:  Key: "
                            + AppStorage.attachFolder.getAbsolutePath() + "/" + key + " value:" + code);
                }
            }
            return uploadList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Canonicalizes both paths so ".." segments and links resolve before comparing. The added
     * trailing separator keeps a sibling such as "attach2" from passing as inside "attach". An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, String name) {
        try {
            String base = folder.getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads each key name as an int, drops entries that fail, and returns the numbers as strings
     * in numeric order, so "10" follows "2". Example: ["10","2","1"] becomes ["1","2","10"]. Each
     * string is rebuilt from the number, so a key like "01" comes back as "1".
     */
    private static ArrayList<String> sortedKeyNames(JSONArray Objects) {
        int length = Objects.length();
        ArrayList<String> result = new ArrayList<String>();
        ArrayList<Integer> numbs = new ArrayList<Integer>();
        for (int i = 0; i < length; i++) {
            try {
                numbs.add(Objects.getInt(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(numbs);
        for (Integer numb : numbs) {
            result.add(String.valueOf(numb));
        }
        return result;
    }

    /**
     * Top-level keys are paragraph indexes, and each value has an int "type". An IMAGE entry
     * stores its "content" URL as the label and the URL's length as the position. Any other entry
     * stores "length" as the position, plus optional bold ranges, "alignment" as dragPosition, and
     * "ck" as the selected flag.
     */
    public static ArrayList<DragPicState> parseParagraphs(String jsonString) {
        ArrayList<DragPicState> picItems = new ArrayList<DragPicState>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray names = jsonObject.names();
            if (names == null || names.length() == 0) {
                return picItems;
            }
            ArrayList<String> sortedNames = sortedKeyNames(names);
            for (int i=0, length=sortedNames.size(); i<length; ++i) {
                String key = sortedNames.get(i);
                JSONObject itemObj = jsonObject.getJSONObject(key);

                DragPicState state = new DragPicState();
                int typeVal = itemObj.getInt("type");
                NotesPicDragHelper.Type type = NotesPicDragHelper.Type.valueOf(typeVal);
                state.setType(type);
                if (type == NotesPicDragHelper.Type.IMAGE) {
                    String url = itemObj.getString("content");
                    state.setPosition(url.length());
                    state.setLabel(url);
                } else {
                    int len = itemObj.getInt("length");
                    state.setPosition(len);
                    if (itemObj.has("bold")) {
                        JSONArray bolder = itemObj.getJSONArray("bold");
                        BoldRangeParser parser = new BoldRangeParser(bolder);
                        ArrayList<NoteRange> ranges = parser.parse();
                        // An empty range list leaves the state's items unset.
                        if (!ranges.isEmpty()) {
                            state.setItems(ranges);
                        }
                    }
                    if (itemObj.has("alignment")) {
                        state.setDragPosition(itemObj.getInt("alignment"));
                    }
                    // optInt gives 0 when "ck" is absent, so a missing flag means not selected.
                    int ck = itemObj.optInt("ck");
                    state.setSelected(ck == 1);
                }
                picItems.add(state);
                NotesLog.logVerbose("JsonUtilParser "+key + "    " + typeVal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            NotesLog.logVerbose("JsonUtils" +e.getLocalizedMessage());
        }
        return picItems;
    }

}

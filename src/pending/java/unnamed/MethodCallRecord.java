/*
 * Holds a call record of origin and target process suffixes, method name and id, with arguments
 * kept two ways: a JSON object string whose keys are the indexes "0", "1" and so on, and a list.
 * Each constructor takes one form and derives the other.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MethodCallRecord extends BaseComponentInfo {
    private String originProcessSuffix;
    private String targetProcessSuffix;
    private String methodName;
    private String args;
    private List argList;
    private String id;

    public String getArgs() {
        return this.args;
    }

    public String getTargetProcessSuffix() {
        return this.targetProcessSuffix;
    }

    public List getArgList() {
        return this.argList;
    }

    public String getId() {
        return this.id;
    }

    public String getOriginProcessSuffix() {
        return this.originProcessSuffix;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public MethodCallRecord(String originProcessSuffix, String targetProcessSuffix, String methodName, String args, String id) {
        this.originProcessSuffix = originProcessSuffix;
        this.targetProcessSuffix = targetProcessSuffix;
        this.methodName = methodName;
        this.args = args;
        this.id = id;

        // Null or empty args leave argList null. Example: {"0":"a","1":"b"} gives ["a","b"]; keys
        // are read by index up to the object's length, so a gap in that sequence throws.
        if (!TextUtils.isEmpty(this.args)) {
            try {
                JSONObject json = new JSONObject(this.args);
                int length = json.length();
                this.argList = new ArrayList();

                for(int index = 0; index < length; ++index) {
                    this.argList.add(json.getString("" + index));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public String toString() {
        return "MethodCallRecord{originProcessSuffix='" + this.originProcessSuffix + '\'' + ", targetProcessSuffix='" + this.targetProcessSuffix + '\'' + ", methodName='" + this.methodName + '\'' + ", args='" + this.args + '\'' + ", id='" + this.id + '\'' + '}';
    }

    public MethodCallRecord(String originProcessSuffix, String targetProcessSuffix, String methodName, List args) {
        this.originProcessSuffix = originProcessSuffix;
        this.targetProcessSuffix = targetProcessSuffix;
        this.methodName = methodName;
        // The given list is kept as is, not copied, and id stays null with this constructor.
        this.argList = args;
        JSONObject json;
        if (args == null) {
            // A null list is encoded as an empty object, "{}", while argList stays null.
            this.args = new JSONObject().toString();
        } else {
            json = new JSONObject();

            for (int i = 0; i < args.size(); ++i) {
                // Each element is stored as its toString under its index through the inherited add
                // helper.
                this.add(json, "" + i, args.get(i).toString());
            }

            this.args = json.toString();
        }

    }
}

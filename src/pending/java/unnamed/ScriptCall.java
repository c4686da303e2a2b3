/*
 * Parses a JSON object's "name" string into script calls and applies them. The string is split on
 * ';', each piece is typed by ScriptType.fromName, and pieces typed None are discarded. The quoted
 * arguments between the piece's delimiters are extracted by parseArgs. applyCall acts only on a
 * three-argument call whose first argument is "tid", storing a key and value into the TidStore for
 * the current tid.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ScriptCall {

    public ScriptType type;
    public String name;
    public String[] args;

    public ScriptCall(String name, ScriptType type) {
        this.name = name;
        this.type = type;
    }

    public static List<ScriptCall> parseCalls(JSONObject job) {
        List<ScriptCall> calls = new ArrayList<>();
        // A null object, or a missing or empty "name", yields an empty list rather than null.
        if (job == null) {
            return calls;
        }

        String names = job.optString("name", "");

        String[] splits = splitCalls(names);
        if (splits == null) {
            return calls;
        }
        for (int i = 0; i < splits.length; i++) {
            ScriptType type = ScriptType.fromName(splits[i]);

            if (type == ScriptType.None) {
                continue;
            }

            ScriptCall call = new ScriptCall(splits[i], type);
            // args is null when the piece lacks a well-ordered pair of delimiter characters.
            call.args = parseArgs(splits[i]);
            calls.add(call);
        }

        return calls;
    }

    public static void applyCall(ScriptCall call) {
        String[] args = call.getArgs();
        // A call without exactly three arguments, a first argument other than "tid", or an empty
        // key or value is ignored silently.
        if (args == null || args.length != 3) {
            return;
        }

        if (!TextUtils.equals("tid", args[0])) {
            return;
        }

        TidStore ts = TidStore.of(AppEnv.getInstance().getTid());
        if (TextUtils.isEmpty(args[1]) || TextUtils.isEmpty(args[2])) {
            return;
        }

        ts.put(args[1], args[2]);
    }

    @Nullable
    public static String[] splitCalls(String name) {
        if (!TextUtils.isEmpty(name)) {
            return name.split(";");
        }
        return null;
    }


    @Nullable
    public static String[] parseArgs(String scripts) {
        List<String> arrayList = new ArrayList<>();
        int start = scripts.indexOf(40);
        int end = scripts.lastIndexOf(41);
        // Requires the first character code 40 to come before the last character code 41.
        // Otherwise null is returned.
        if (start == -1 || end == -1 || end <= start) {
            return null;
        }
        String argString = scripts.substring(start + 1, end);


        // The text is split on quote-comma-quote with optional spaces around the comma, and the
        // leftover quote characters are then stripped. So 'tid', 'k','v' splits to 'tid / k / v'
        // and ends as tid, k, v. The -1 limit keeps trailing empty arguments.
        String[] args = argString.split("' *, *'", -1);
        for (String arg : args) {

            arg = arg.trim()
                    .replaceAll("'", "")
                    .replaceAll("\"", "");

            arrayList.add(arg);

        }

        return arrayList.toArray(new String[0]);
    }

    public ScriptType getType() {
        return this.type;
    }

    public String[] getArgs() {
        return args;
    }
}

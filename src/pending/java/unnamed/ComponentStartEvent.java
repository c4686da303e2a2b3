/*
 * Builder-style record of one component start. Chained setters fill the fields, and toJson
 * flattens them, plus the stack trace, into a JSONObject through JsonAdder's add. Booleans become
 * 1 or 0, and the trace becomes an array of frame objects stored as a string.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComponentStartEvent extends JsonAdder {
    private StartInfo startInfo;
    private boolean foreground;
    private String targetComponent;
    private String targetPkg;
    private long clientTime;
    private String process;
    private StackTraceElement[] stackTrace;
    private String tag;
    private boolean active;

    public StartInfo getStartInfo() {
        return startInfo;
    }

    public ComponentStartEvent setForeground(boolean foreground) {
        this.foreground = foreground;
        return this;
    }

    public String getTargetPkg() {
        return targetPkg;
    }

    public String getTargetComponent() {
        return targetComponent;
    }

    public ComponentStartEvent setClientTime(long clientTime) {
        this.clientTime = clientTime;
        return this;
    }

    public ComponentStartEvent setProcess(String process) {
        this.process = process;
        return this;
    }

    public ComponentStartEvent setStartInfo(StartInfo startInfo) {
        this.startInfo = startInfo;
        return this;
    }

    public ComponentStartEvent setTargetComponent(String target_component) {
        this.targetComponent = target_component;
        return this;
    }

    public ComponentStartEvent setTargetPkg(String target_pkg) {
        this.targetPkg = target_pkg;
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // startInfo must be set first; toJson reads startInfo.startType and throws
        // NullPointerException if startInfo is null.
        add(json, "start_type", startInfo.startType);
        // Written as longs, so a foreground value of true gives is_fore_ground 1.
        add(json, "is_fore_ground", foreground ? 1L : 0L);
        add(json, "is_active", active ? 1L : 0L);
        add(json, "target_pkg", targetPkg);
        add(json, "target_component", targetComponent);
        add(json, "client_time", clientTime);
        add(json, "process", process);
        // Each frame keeps its class, file, method and line; a null trace still yields "[]".
        JSONArray jsonArray = new JSONArray();
        if (stackTrace != null) {
            for (StackTraceElement stackTraceElement : stackTrace) {
                JSONObject jsonObject = new JSONObject();
                add(jsonObject, "class_name", stackTraceElement.getClassName());
                add(jsonObject, "file_name", stackTraceElement.getFileName());
                add(jsonObject, "method_name", stackTraceElement.getMethodName());
                add(jsonObject, "line_number", stackTraceElement.getLineNumber());
                jsonArray.put(jsonObject);
            }
        }
        // Stored as JSON text, not as a nested array, so readers must parse the value again.
        add(json, "stack_trace", jsonArray.toString());
        return json;
    }

    /**
     * Unlike the other setters it does not return this, so it cannot be chained; the array is kept
     * by reference.
     */
    public void setStackTrace(StackTraceElement[] stackTrace, String tag) {
        this.stackTrace = stackTrace;
        this.tag = tag;
    }
}

/*
 * Records one component start event and serializes it to a flat JSONObject. Callers fill it
 * through chained setters that return this, then call toJson, which writes each field with the
 * inherited add helper and folds the stack frames into one JSON string. startParams must be set
 * before toJson, since its startType is read without a null check.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartEvent extends JsonSettings {
    private long clientTime;
    private boolean isActive;
    private boolean isForeground;
    private String process;
    private StackTraceElement[] stackTrace;
    private String stackMessage;
    private StartParams startParams;
    private String targetComponent;
    private String targetPkg;

    public String getTargetPkg() {
        return this.targetPkg;
    }

    public StartParams getStartParams() {
        return this.startParams;
    }

    public String getTargetComponent() {
        return this.targetComponent;
    }

    public StartEvent setClientTime(long time) {
        this.clientTime = time;
        return this;
    }

    public StartEvent setProcess(String process) {
        this.process = process;
        return this;
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot sit inside a setter chain.
     */
    public void setStackTrace(StackTraceElement[] stackTraceElements, String message) {
        this.stackTrace = stackTraceElements;
        this.stackMessage = message;
    }

    public StartEvent setStartParams(StartParams startParams) {
        this.startParams = startParams;
        return this;
    }

    public StartEvent setTargetComponent(String targetComponent) {
        this.targetComponent = targetComponent;
        return this;
    }

    public StartEvent setTargetPkg(String targetPkg) {
        this.targetPkg = targetPkg;
        return this;
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        add(jSONObject, "start_type", this.startParams.startType);
        // Booleans are written as longs: 1 for true, 0 for false.
        add(jSONObject, "is_fore_ground", this.isForeground ? 1L : 0L);
        add(jSONObject, "is_active", this.isActive ? 1L : 0L);
        add(jSONObject, "target_pkg", this.targetPkg);
        add(jSONObject, "target_component", this.targetComponent);
        add(jSONObject, "client_time", this.clientTime);
        add(jSONObject, "process", this.process);
        JSONArray jSONArray = new JSONArray();
        // A null stack trace leaves the array empty, so "[]" is written.
        StackTraceElement[] stackTraceElementArr = this.stackTrace;
        if (stackTraceElementArr != null) {
            for (StackTraceElement stackTraceElement : stackTraceElementArr) {
                JSONObject frameObject = new JSONObject();
                add(frameObject, "class_name", stackTraceElement.getClassName());
                add(frameObject, "file_name", stackTraceElement.getFileName());
                add(frameObject, "method_name", stackTraceElement.getMethodName());
                add(frameObject, "line_number", stackTraceElement.getLineNumber());
                jSONArray.put(frameObject);
            }
        }
        // Frames are stored as the array's string text, not as a nested array. For example, two
        // frames give one string value holding a two-element JSON list.
        add(jSONObject, "stack_trace", jSONArray.toString());
        return jSONObject;
    }

    public StartEvent setForeground(boolean foreground) {
        this.isForeground = foreground;
        return this;
    }
}

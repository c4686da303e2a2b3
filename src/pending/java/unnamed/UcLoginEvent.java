/*
 * Records one login attempt's timing, retries and outcome flags, and turns them into the
 * "uc_login" parameter object through buildEventParams. markStart and markEnd each keep only their
 * first timestamp until resetSession clears them. Duration is endTime minus startTime, so a start
 * at 1000 ms and an end at 1450 ms give 450.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class UcLoginEvent extends EventTracker {

    private long startTime = 0;
    private long endTime = 0;
    private int retryCount = 0;
    private boolean didChange = false;//是否有账号变化
    private boolean first = false;//是否是第一次
    private int scene = 0;//该行为发生的场景
    private boolean result = false;//本次是否成功

    private int newUserMode = 0;


    @Override
    public JSONObject buildEventParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("params_for_special","uc_login");
            jsonObject.put("duration",getDuration());
            jsonObject.put("retry_count",getRetryCount());
            jsonObject.put("is_first",isFirst());
            jsonObject.put("did_change",isDidChange());
            jsonObject.put("is_new_user_mode",getNewUserMode());
            jsonObject.put("scene",getScene());
            jsonObject.put("result",isResult());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void resetSession() {
        startTime = 0;
        endTime = 0;
        retryCount = 0;
        didChange = false;
        first = false;
        result = false;
    }

    public long getRetryCount() {
        return retryCount;
    }

    public int getScene() {
        return scene;
    }

    /**
     * Before markEnd is called this is negative, because endTime is still 0.
     */
    public long getDuration(){
        return endTime - startTime;
    }

    public boolean isDidChange() {
        return didChange;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isResult() {
        return result;
    }

    public void markEnd(){
       if(endTime > 0){
           return;
       }
       endTime = System.currentTimeMillis();
    }

    public void markStart(){
        if(startTime > 0){
            return;
        }
        startTime = System.currentTimeMillis();
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setDidChange(boolean didChange) {
        this.didChange = didChange;
    }

    public void setNewUserMode(int newUserMode) {
        this.newUserMode = newUserMode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getNewUserMode() {
        return newUserMode;
    }
}

/*
 * Records the state of one upload command: its id, last upload time, whether it is running, extra
 * string parameters, and a response code and error message that start as 2 and "no error". The
 * constructor stamps operateTime from the clock. The public setters change only the response code
 * and error message; everything else is read through getters or, in subclasses, through the
 * protected fields.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class UploadInfo {
    /**
     * 上次上传时间
     */
    protected long lastUploadTime;
    /**
     * 是否正在上传
     */
    protected boolean isUploading;

    /**
     * 上传命令ID
     */
    @NonNull
    protected String commandId;

    /**
     * Cloud msg response code
     */
    protected int cloudMsgResponseCode = 2;

    /**
     * Error msg
     */
    protected String errorMsg = "no error";

    /**
     * Operate time
     */
    protected long operateTime = 0;

    /**
     * Holds the map reference the caller passed, so later changes to that map show through
     * getSpecificParams; it may be null.
     */
    protected HashMap<String, String> specificParams = null;

    public UploadInfo(long lastUploadTime, boolean isUploading, String commandId, HashMap<String, String> specificParams) {
        this.lastUploadTime = lastUploadTime;
        this.isUploading = isUploading;
        this.commandId = commandId;
        // Milliseconds since the epoch at creation, replacing the field's default of 0.
        this.operateTime = System.currentTimeMillis();
        this.specificParams = specificParams;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getCloudMsgResponseCode() {
        return cloudMsgResponseCode;
    }

    @NonNull
    public String getCommandId() {
        return commandId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getLastUploadTime() {
        return lastUploadTime;
    }

    public HashMap<String, String> getSpecificParams() {
        return specificParams;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setCloudMsgResponseCode(int cloudMsgResponseCode) {
        this.cloudMsgResponseCode = cloudMsgResponseCode;
    }

    @Override
    public String toString() {
        return "UploadInfo{" +
                "lastUploadTime=" + lastUploadTime +
                ", isUploading=" + isUploading +
                ", commandId='" + commandId + '\'' +
                ", cloudMsgResponseCode=" + cloudMsgResponseCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", operateTime=" + operateTime +
                ", specificParams=" + specificParams +
                '}';
    }
}

/*
 * Plain mutable holder for an app's identity: numeric aid, version code and name, update version
 * code, channel and display name, each with a getter and setter. Nothing is validated, so unset
 * int fields read as 0 and unset strings as null. toString renders every field in one line, with
 * the string fields wrapped in single quotes, which makes it suitable for logging a fully
 * populated instance.
 */
package unnamed;

public class AppInfo {
    private int aid;
    private int versionCode;
    private String versionName;
    private int updateVersionCode;
    private String channel;
    private String appName;

    public void setChannel(String channel){
        this.channel = channel;
    }

    public int getAid() {
        return this.aid;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getChannel() {
        return this.channel;
    }

    public int getUpdateVersionCode() {
        return this.updateVersionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUpdateVersionCode(int updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "aid=" + aid +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", updateVersionCode=" + updateVersionCode +
                ", channel='" + channel + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}

/*
 * Keeps the install info object passed to the constructor, null included, and returns it unchanged
 * from the getter.
 */
package unnamed;

public class InstallHolder {
    private com.bytedance.bdinstall.InstallInfo installConfig;

    public InstallHolder(com.bytedance.bdinstall.InstallInfo config) {
        this.installConfig = config;
    }

    public com.bytedance.bdinstall.InstallInfo getInstallConfig() {
        return installConfig;
    }
}

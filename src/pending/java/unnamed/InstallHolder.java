package unnamed;

/**
 * Holds the install configuration given at construction and returns that reference.
 */
public class InstallHolder {
    private com.bytedance.bdinstall.o0OoOo0 installConfig;

    public InstallHolder(com.bytedance.bdinstall.o0OoOo0 config) {
        this.installConfig = config;
    }

    public com.bytedance.bdinstall.o0OoOo0 getInstallConfig() {
        return installConfig;
    }
}

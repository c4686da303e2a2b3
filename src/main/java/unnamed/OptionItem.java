package unnamed;

/**
 * Extra facts about a hooked call, passed to every InvokeInterceptor: whether the call is enabled in
 * basic mode and the JVM descriptor of the called member, e.g. "(Ljava/lang/String;)V".
 */
public class OptionItem {
    private final boolean enabled;
    private final String desc;

    public OptionItem(boolean enabled, String desc) {
        this.enabled = enabled;
        this.desc = desc;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDesc() {
        return desc;
    }
}

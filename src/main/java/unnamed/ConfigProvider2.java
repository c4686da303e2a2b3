package unnamed;

public interface ConfigProvider2 {
    MemoryConfig getConfig();
}

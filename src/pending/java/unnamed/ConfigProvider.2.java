package unnamed;

/**
 * 配置提供者接口
 */
public interface ConfigProvider {

    /**
     * 获取配置
     *
     * @return 配置对象
     */
    StorageScanConfig getConfig();

}

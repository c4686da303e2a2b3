package unnamed;

import java.util.Map;

/**
 * Receives providers keyed by Class and classes keyed by name.
 */
public interface ProviderRegistry {

    /**
     * 注册服务 Provider
     *
     * @param providers    Class → ServiceProvider 映射
     */
    void registerProviders(Map<Class<?>, ServiceProvider> providers, String platformName);

    /**
     * 注册类映射
     *
     * @param classes 名称 → Class 映射
     */
    void registerClassesByName(Map<String, Class<?>> classes);
}

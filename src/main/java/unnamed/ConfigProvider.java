/*
 * Single-method interface for objects that supply a CommonEventConfig.
 */
package unnamed;

public interface ConfigProvider {
    CommonEventConfig getConfig();
}

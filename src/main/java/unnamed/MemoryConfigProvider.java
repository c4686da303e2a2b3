/*
 * Supplies a MemoryConfig to callers through its single getConfig method.
 */
package unnamed;

public interface MemoryConfigProvider {
    MemoryConfig getConfig();
}

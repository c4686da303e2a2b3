/*
 * Reads a configuration value from a system property, falling back to a file named after the key.
 */
package unnamed;

import java.io.File;

/**
 * 读取系统配置
 */
public final class ConfigReader {
    /**
     * key读取规则：先读取系统属性配置，如果为空 再读取目录.SystemConfig下的同名文件
     * @param key    读取配置
     */
    public static String read(String key) {
        String value = "";
        try {
            // Any Throwable from the property lookup, such as a security exception, is swallowed
            // so the file fallback still runs.
            value = System.getProperty(key);
        } catch (Throwable e) {}
        if (StringUtils5.isBlank(value)) {
            // The path is relative to the working directory, for example key foo reads
            // .SystemConfig/foo.
            value = FileUtil.readFile(".SystemConfig" + File.separator + key);
        }
        return value;
    }

}

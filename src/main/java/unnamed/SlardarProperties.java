/*
 * Reads values from the slardar.properties asset. The file is loaded into one shared static
 * Properties on the first lookup, and later lookups are answered from memory. getReleaseBuild
 * returns the release_build entry as text.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 配置文件处理类
 */
public class SlardarProperties {
    private static Properties properties;

    /**
     * 是否是线上构建
     */
    public static String getReleaseBuild() {
        // String.valueOf on a null Object gives the string "null", so a missing key or a failed
        // load returns "null" rather than null.
        return String.valueOf(getProperty("release_build"));
    }

    /**
     * 获取Properties属性文件对应的key的值
     * @param key key值
     */
    private static Object getProperty(String key) {
        loadProperties();
        Object value = null;
        try {
            if (properties.containsKey(key)) {
                value = properties.get(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 将Properties读入内存.
     * 加载
     */
    private static void loadProperties() {

        Context context = AppRuntime.getContext();
        // If opening or parsing fails, properties stays empty or partly filled and is not loaded
        // again, because after the first call it is no longer null.
        if (properties == null) {
            InputStream is = null;
            properties = new Properties();
            try {
                is = context.getApplicationContext().getAssets().open("slardar.properties");
                properties.load(is);
            } catch (Throwable e) {
            }
            // This runs whether or not open succeeded, so is may still be null here.
            IoUtils2.closeQuietly(is);
        }
    }

}

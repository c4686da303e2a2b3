/*
 * Accepts or rejects a config by level, and when the levels tie it samples by a stable hash of the
 * config's app key.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

public class CrcSampleRule extends EventFilter {

    CrcSampleRule(int level, Set<String> events, Map<String, List<Set<String>>> requireAnyFieldAnyValues, Map<String, List<Map<String, Object>>> requiredFieldValuesMap) {
        super(level, events, requireAnyFieldAnyValues, requiredFieldValuesMap);
    }

    @Override
    boolean accepts(SurveyInfo boltConfig) {
        // 基础校验
        boolean require = true;
        int comp;
        // A negative comparison accepts and a positive one rejects without hashing, so only a tie
        // reaches the app-key check.
        if ((comp = compareLevel()) < 0) {
            return true;
        }
        if (comp > 0) {
            return false;
        }
        if (boltConfig == null || TextUtils.isEmpty(boltConfig.getAppKey())) {
            // 没有有效的appId直接跳过
            return false;
        }
        // The CRC32 of the key's default-charset bytes, mod 10000, gives a fixed bucket from 0 to
        // 9999, and keys whose bucket is below level are rejected. For example, level 500 drops
        // bucket 123 but keeps bucket 4321.
        CRC32 crc32 = new CRC32();
        crc32.update(boltConfig.getAppKey().getBytes());
        require = !(crc32.getValue() % 10000L < level);
        return require;
    }

}

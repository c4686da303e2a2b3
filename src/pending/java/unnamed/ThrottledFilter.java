/*
 * Sampling rule that decides for each device identity whether to allow an event. The sample result
 * can force allow or deny; otherwise a rate limit keyed by category and identifier decides.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThrottledFilter extends SamplingRule {
    ThrottledFilter(int i, Set<String> set, Map<String, List<Set<String>>> map, Map<String, List<Map<String, Object>>> map2) {
        super(i, set, map, map2);
    }

    @Override
    boolean shouldAllow(DeviceIdentity deviceIdentity) {
        // A negative result allows, a positive one denies, and zero falls through to the identity
        // checks.
        int result = getSampleResult();
        if (result < 0) {
            return true;
        }
        if (result > 0) {
            return false;
        }
        if (deviceIdentity == null || TextUtils.isEmpty(deviceIdentity.getCategory()) || TextUtils.isEmpty(deviceIdentity.getName())) {
            return false;
        }
        if (!TextUtils.isEmpty(deviceIdentity.getKey())) {
            String category = deviceIdentity.getCategory();
            // The limiter key is category:key; for example, category net and key a1 give net:a1,
            // checked with 10000 and limitCache.
            return !RateLimiter.isLimited(category + ":" + deviceIdentity.getKey(), 10000, limitCache);
        } else if (TextUtils.isEmpty(deviceIdentity.getGroupKey()) || TextUtils.isEmpty(deviceIdentity.getSubKey())) {
            return false;
        } else {
            String category = deviceIdentity.getCategory();
            String str = deviceIdentity.getGroupKey() + "_" + deviceIdentity.getSubKey();
            return !RateLimiter.isLimited(category + ":" + str, 10000, limitCache);
        }
    }
}

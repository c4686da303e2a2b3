/*
 * Decides whether a device belongs to a sample. A forced decision from the base rule wins first;
 * otherwise the device id is hashed with CRC32 into a bucket from 0 to 9999 and compared with
 * sampleRate, so one id gets the same answer for a given rate.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

public class HashPercentSampler extends SamplingRule {
    HashPercentSampler(int i, Set<String> set, Map<String, List<Set<String>>> setMap, Map<String, List<Map<String, Object>>> map) {
        super(i, set, setMap, map);
    }

    @Override // unnamed.SamplingRule
    boolean isInSample(DeviceIdentity deviceIdentity) {
        // A negative forced result means in the sample and a positive one means out; only zero
        // falls through to the hash.
        int forcedResult = forcedDecision();
        if (forcedResult < 0) {
            return true;
        }
        if (forcedResult > 0) {
            return false;
        }
        // A null identity or an empty id is kept out of the sample.
        if (deviceIdentity == null || TextUtils.isEmpty(deviceIdentity.getDeviceId())) {
            return false;
        }
        // Stable bucket in [0, 10000) derived from the device id
        CRC32 crc32 = new CRC32();
        crc32.update(deviceIdentity.getDeviceId().getBytes());
        // Buckets at or above sampleRate are in, so a rate of 2500 keeps buckets 2500 to 9999,
        // about 75% of ids, and a rate of 0 keeps every device that has an id.
        return crc32.getValue() % 10000 >= ((long) sampleRate);
    }
}

/*
 * A BaseKeyFilter whose setupIgnoredKeys adds the four device and install identifier keys to the
 * inherited ignoredKeys.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class DeviceIdFilter extends BaseKeyFilter {
    @Override
    public void setupIgnoredKeys() {
        ignoredKeys.addKeys(Arrays.asList("openudid", "clientudid", "device_id", "install_id"));
    }

    DeviceIdFilter(Context context, AccountSession accountSession) {
        super(context, accountSession);
    }
}

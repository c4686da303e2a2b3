/*
 * Creates an Android keystore KeyGenParameterSpec builder for the given alias and purpose bitmask.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

public final class KeyGenBuilderFactory {
    public static KeyGenParameterSpec.Builder newBuilder(String keystoreAlias, int purposes) {
        return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
    }
}

/*
 * Serves one lazily created process-wide provider that answers operator and Wi-Fi queries through
 * the NetworkInfoSource last given to setSource. Security queries go through
 * TTAppSecurityManagerJni. With no source set, the string getters return an empty string and the
 * int getters return 0.
 */
package com.melveren.org.chromium.net;

import com.melveren.org.chromium.base.annotations.JNINamespace;

@JNINamespace("net")
public final class NetworkInfoProvider {
    private static volatile NetworkInfoProvider instance;
    private NetworkInfoSource source;

    interface SecurityPolicy {
        boolean isCertificateCheckEnabled();

        boolean isHttpsEnforced();
    }

    public interface NetworkInfoSource {
        String getNetworkOperator();

        String getSimOperator();

        int getWifiFrequency();

        int getWifiRssi();
    }

    public static NetworkInfoProvider getInstance() {
        // The volatile field makes the unlocked check safe to read, and rechecking under the lock
        // stops two racing threads from both constructing an instance.
        if (instance == null) {
            synchronized (NetworkInfoProvider.class) {
                if (instance == null) {
                    instance = new NetworkInfoProvider();
                }
            }
        }
        return instance;
    }

    public String getNetworkOperator2() {
        // Reading the field once means the null check and the call use the same reference, even if
        // setSource runs in between.
        NetworkInfoSource source = this.source;
        if (source == null) {
            return "";
        }
        return source.getNetworkOperator();
    }

    public String getSimOperator2() {
        NetworkInfoSource source = this.source;
        if (source == null) {
            return "";
        }
        return source.getSimOperator();
    }

    public int getWifiFrequency2() {
        NetworkInfoSource source = this.source;
        if (source == null) {
            return 0;
        }
        return source.getWifiFrequency();
    }

    boolean isCertificateCheckEnabled() {
        return TTAppSecurityManagerJni.get().isCertificateCheckEnabled();
    }

    public int getWifiRssi2() {
        NetworkInfoSource source = this.source;
        if (source == null) {
            return 0;
        }
        return source.getWifiRssi();
    }

    boolean isHttpsEnforced() {
        return TTAppSecurityManagerJni.get().isHttpsEnforced();
    }

    public void setSource(NetworkInfoSource source) {
        this.source = source;
    }
}

// Stand-in for the network SDK's CDN bandwidth sampler: measuring the device's bandwidth during downloads is not part of this build, so sampling starts and stops without measuring.
package com.bytedance.frameworks.baselib.network.connectionclass;

public class CdnDeviceBandwidthSampler {
    private static final CdnDeviceBandwidthSampler INSTANCE = new CdnDeviceBandwidthSampler();

    public static CdnDeviceBandwidthSampler getInstance() {
        return INSTANCE;
    }

    public void startSampling() {
    }

    public void stopSampling() {
    }
}

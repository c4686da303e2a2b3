// Stands for the Meishu ad SDK's listener for what happens to a shown ad (not served by any registry).
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClosed();

    void onAdExposure();

    void onAdClicked();
}

package unnamed;

import com.meishu.sdk.core.ad.AdSlot;
import com.meishu.sdk.meishu_ad.nativ.NativeAdData;

/**
 * Static helper that pulls the ad slot out of native ad data.
 */
public final class AdSlotExtractor {
    public static AdSlot getAdSlot(NativeAdData nativeAdData) {
        return nativeAdData.getAdSlot_2();
    }
}

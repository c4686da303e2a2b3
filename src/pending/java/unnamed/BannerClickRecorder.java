/*
 * Keeps ids recorded as banner clicks in an in-memory set; recording an id twice has no further
 * effect.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class BannerClickRecorder implements BannerClickStore {
    private Set<Long> mBannerClickIds = new HashSet<>();

    @Override // unnamed.BannerClickStore
    public void recordClick(long j) {
        this.mBannerClickIds.add(Long.valueOf(j));
    }

    @Override // unnamed.BannerClickStore
    public boolean isClickByBanner(long j) {
        return this.mBannerClickIds.contains(Long.valueOf(j));
    }
}

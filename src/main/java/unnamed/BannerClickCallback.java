/*
 * Contract for checking whether an ad's click came from a banner and for recording that ad's click
 * time.
 */
package unnamed;

public interface BannerClickCallback {
    boolean isClickByBanner(long adId);
    void setClickTime(long adId);
}

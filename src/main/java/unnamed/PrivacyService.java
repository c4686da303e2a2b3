package unnamed;

/**
 * The UPC privacy module (UpcConfig.privacyService; by default com.bytedance.upc.privacy.UpcPrivacyService when present).
 */
public interface PrivacyService {
}

package unnamed;

/**
 * The UPC third-party authorization module under its second role (UpcConfig.thirdAuthorizeServiceAlt; the same class as ThirdAuthorizeService).
 */
public interface ThirdAuthorizeServiceAlt {
}

package unnamed;

/**
 * The UPC third-party authorization module (UpcConfig.thirdAuthorizeService).
 */
public interface ThirdAuthorizeService {
}

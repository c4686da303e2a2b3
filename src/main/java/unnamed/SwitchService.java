package unnamed;

/**
 * The UPC component's switch service (UpcConfig.switchService).
 */
public interface SwitchService {
}

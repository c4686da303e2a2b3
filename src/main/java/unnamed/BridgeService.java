package unnamed;

/**
 * The UPC JS-bridge module (UpcConfig.bridgeService; by default com.bytedance.upc.bridge.UpcBridgeService when present).
 */
public interface BridgeService {
}

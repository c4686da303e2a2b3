// Stand-in for the JS-bridge SDK's configuration type; the app only passes it around.
package unnamed;

public interface BridgeConfig {
}

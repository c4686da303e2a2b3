// Stand-in for the JS-bridge SDK's kind of caller of a bridge method (a web page here).
package unnamed;

public enum BridgeCallSource {
    WEB
}

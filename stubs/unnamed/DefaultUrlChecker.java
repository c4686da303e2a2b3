// Stand-in for the JS-bridge SDK's built-in URL checker, which the host adds to UrlCheckManager.
package unnamed;

public final class DefaultUrlChecker {
    public static final DefaultUrlChecker INSTANCE = new DefaultUrlChecker();
}

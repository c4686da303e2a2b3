/*
 * Reports whether the shared default HTTP client is a NotSupportedHttpClient.
 */
package unnamed;

public class ImplStateChecker {
    public static boolean isUsingDefaultImpl() {
        return SharedHttpClient.getDefault() instanceof NotSupportedHttpClient;
    }
}

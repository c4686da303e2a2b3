package unnamed;

public class ImplStateChecker {
    public static boolean isUsingDefaultImpl() {
        // True only while the default client is a NotSupportedHttpClient instance, subclasses
        // included.
        return HttpClient3.getDefault() instanceof NotSupportedHttpClient;
    }
}

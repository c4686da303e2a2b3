package unnamed;

/**
 * Where report builders find the app's params: the provider AppRuntime was set up with.
 */
public class ParamsProviderRegistry {

    public static ParamsProvider getParamsProvider() {
        return AppRuntime.getParamsProvider();
    }
}

/*
 * Builds static https collection URLs from host names that are supplied at run time.
 */
package unnamed;

public class MonitorUrls {

    public static void setLogCollectHost(String host) {
        logCollectUrl = "https://" + host + "/monitor/collect/c/logcollect";
        // Only this setter records the host. setCodeCoverageHost leaves it unchanged.
        MonitorUrls.host = host;
    }

    public static void setCodeCoverageHost(String host) {
        codeCoverageUrl = "https://" + host + "/monitor/collect/c/code_coverage";
    }

    public static String logCollectUrl;

    public static String codeCoverageUrl;

    public static String host;

}

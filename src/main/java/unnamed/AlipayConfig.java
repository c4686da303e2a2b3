/*
 * Static, mutable settings read elsewhere: a feature flag that starts false, a gateway endpoint
 * string and a public key string.
 */
package unnamed;

public class AlipayConfig {
    public static boolean alipayEnabled = false;

    public static String alipayGatewayUrl = "https://mobilegw.alipay.com/mgw.htm";

    public static String alipayPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";

}

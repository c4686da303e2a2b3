/*
 * Decides whether a throwable counts as a network failure by testing only its own type, not its
 * cause chain, against timeout, socket, host-resolution, protocol and SSL exception types.
 */
package unnamed;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkExceptionChecker {
    public static boolean isNetworkException(Throwable throwable) {
        // Null is treated as not a network failure.
        if (throwable == null) {
            return false;
        }

        // Any throwable raised while checking is printed, and the method then falls through to
        // false.
        try {
            if (throwable instanceof ConnectTimeoutException) {
                return true;
            }

            if (throwable instanceof SocketTimeoutException) {
                return true;
            }

            if (throwable instanceof BindException) {
                return true;
            }

            if (throwable instanceof ConnectException) {
                return true;
            }

            if (throwable instanceof NoRouteToHostException) {
                return true;
            }

            if (throwable instanceof PortUnreachableException) {
                return true;
            }

            // This also matches any other SocketException subclass, such as BindException or
            // ConnectException, regardless of the earlier checks.
            if (throwable instanceof SocketException) {
                return true;
            }

            if (throwable instanceof UnknownHostException) {
                return true;
            }

            if (throwable instanceof NoRouteToHostException) {
                return true;
            }

            if (throwable instanceof ProtocolException) {
                return true;
            }

            // SSLHandshakeException is a subclass of SSLException, so it already matches here.
            if (throwable instanceof SSLException) {
                return true;
            }

            if (throwable instanceof ConnectTimeoutException) {
                return true;
            }

            if (throwable instanceof SSLHandshakeException) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Anything else returns false, including a wrapper exception whose cause is a network
        // error.
        return false;
    }
}

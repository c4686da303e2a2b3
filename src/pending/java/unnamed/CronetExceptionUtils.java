/*
 * Creates and converts network exceptions. newNetworkException passes the external code through
 * mapErrorCode and wraps the prefixed message in a NetworkExceptionImpl. toIOException turns a
 * BaseException's error code into a matching java.net or Apache IOException subclass. mapErrorCode
 * returns its input unchanged in every case, and logs codes outside 1–11 when debug logging is on.
 * getAllInterfaces separately collects the interfaces of a class, including those of its
 * superclasses and superinterfaces.
 */
package unnamed;

import com.melveren.org.chromium.net.impl.NetworkExceptionImpl;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class CronetExceptionUtils {
    public static AbstractIOException newNetworkException(int externalErrorCode, int internalErrorCode, String detailMessage) {
        int errorCode = mapErrorCode(externalErrorCode);
        // The internal error code is passed through as given; only the external code goes through
        // mapErrorCode.
        return new NetworkExceptionImpl("Exception in CronetUrlRequest: " + detailMessage, errorCode, internalErrorCode);
    }

    /**
     * Returns null for null input. Otherwise it returns a duplicate-free list in discovery order:
     * each class level's direct interfaces, each followed by its superinterfaces found
     * recursively.
     */
    public static List getAllInterfaces(Class cls) {
        if (cls == null) {
            return null;
        }
        List interfaceList = new ArrayList();
        for (Class tempCls = cls; tempCls != null; tempCls = tempCls.getSuperclass()) {
            Class[] interfaces = tempCls.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                // The contains checks keep each interface once, even when several classes in the
                // chain declare it.
                if (!interfaceList.contains(interfaces[i])) {
                    interfaceList.add(interfaces[i]);
                }
                // For an interface, getSuperclass returns null, so the recursive call walks only
                // that interface's own superinterfaces.
                List<Class> tempInterfaceList = getAllInterfaces(interfaces[i]);
                for (Class anInterface : tempInterfaceList) {
                    if (!interfaceList.contains(anInterface)) {
                        interfaceList.add(anInterface);
                    }
                }
            }
        }
        return interfaceList;
    }

    public static int mapErrorCode(int externalErrorCode) {
        // Cases 1 through 11 and the default all return the input, so the result always equals
        // externalErrorCode; only unknown codes are logged.
        switch (externalErrorCode) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            default:
                if (LoggerProvider.getInstance().loggerDebug()) {
                    LoggerProvider.getInstance().loggerD("monitor", "Unknown error code: " + externalErrorCode);
                }
                return externalErrorCode;
        }
    }

    public static IOException toIOException(AbstractIOException e) {
        // The original exception is the result for non-BaseException input and for codes not
        // listed below, such as 0, 10 or 11.
        IOException iOException = e;
        if (!(e instanceof BaseException)) {
            return e;
        }
        // Only the message is copied into the new exception, not the original as its cause. Codes
        // 2, 3, 5 and 7 all become ConnectException, and code 8 becomes a SocketException whose
        // message is "reset by peer " followed by the original message.
        switch (((BaseException) e).getErrorCode()) {
            case 1:
                iOException = new UnknownHostException(e.getMessage());
                break;
            case 2:
            case 3:
                iOException = new ConnectException(e.getMessage());
                break;
            case 4:
                iOException = new SocketTimeoutException(e.getMessage());
                break;
            case 5:
            case 7:
                iOException = new ConnectException(e.getMessage());
                break;
            case 6:
                iOException = new ConnectTimeoutException(e.getMessage());
                break;
            case 8:
                iOException = new SocketException("reset by peer " + e.getMessage());
                break;
            case 9:
                iOException = new NoRouteToHostException(e.getMessage());
                break;
        }
        return iOException;
    }
}

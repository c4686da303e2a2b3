package unnamed;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

public final class WebMessageFactory {
    /**
     * Passes the string and ports unchanged to the platform WebMessage constructor.
     */
    public static WebMessage create(String str, WebMessagePort[] webMessagePorts) {
        return new WebMessage(str, webMessagePorts);
    }
}

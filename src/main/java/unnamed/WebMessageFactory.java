package unnamed;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

/**
 * Creates a WebMessage from its data and ports.
 */
public final class WebMessageFactory {
    public static WebMessage create(String data, WebMessagePort[] webMessagePorts) {
        return new WebMessage(data, webMessagePorts);
    }
}

/*
 * Holds the parameters of one request as public fields, filled by two constructors, where the
 * longer one also takes an extras map.
 */
package unnamed;

import java.util.Map;

public class RequestConfig3 extends PushEvent {

     public String appVersion;
     public String path;
     public int port;
     public int protocol;
     public int flags;
     public String token;
     public String scheme;
     public String method;
     public String body;
     public String appName;
     public String url3;
     public String note;
     public int retryLimit;

     public int timeoutSeconds;

     public Map extras;

     public RequestConfig3(String appName, String appVersion, int timeoutSeconds, int port, String path, int protocol, int flags, String token, String scheme, Map extras){
         // Delegates so both constructors share one setup path; extras stays null when the shorter
         // constructor is called directly.
         this(appName,appVersion, timeoutSeconds, port, path, protocol, flags, token, scheme);
         this.extras = extras;
     }

    public RequestConfig3(String appName, String appVersion, int timeoutSeconds, int port, String path, int protocol, int flags, String token, String scheme) {
         // timeoutSeconds goes to the superclass constructor and is also kept in this class's own
         // field.
         super(timeoutSeconds);
         this.appName = appName;
         this.appVersion = appVersion;
         this.timeoutSeconds = timeoutSeconds;
         // retryLimit and body are fixed defaults, not taken from arguments; method, url3 and note
         // are never set by either constructor and stay null.
         this.retryLimit = 30;
         this.body = "";
         this.port = port;
         this.path = path;
         this.flags = flags;
         this.token = token;
         this.scheme = scheme;
         this.protocol = protocol;
     }
 }

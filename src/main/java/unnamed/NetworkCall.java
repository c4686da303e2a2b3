/*
 * Abstracts a blocking HTTP call that can be cancelled or limited in bandwidth.
 */
package unnamed;

import java.io.IOException;

public interface NetworkCall {
    RawHttpResponse execute() throws IOException;

    void cancel();

    boolean setThrottleNetSpeed(long bytesPerSecond);
}

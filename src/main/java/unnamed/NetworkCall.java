package unnamed;

import java.io.IOException;

/**
 * A single HTTP request that can be executed, cancelled or throttled.
 */
public interface NetworkCall {
    HttpResponse3 execute() throws IOException;

    void cancel();

    boolean setThrottleNetSpeed(long bytesPerSecond);
}

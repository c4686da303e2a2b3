/*
 * Mutable settings and counters for a timed cycle, with defaults of a 2000 ms interval, a 5000 ms
 * timeout, 3 retries and a limit of 5. Two helpers test the lowest two bits of flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SyncConfig {
    public boolean debugEnabled = false;
    public boolean uploadEnabled = false;
    public boolean crashEnabled = false;
    public long intervalMillis = 2000;
    public long timeoutMillis = 5000;
    public int retryCount = 3;
    public int failureCount = 0;
    public int flags = 0;
    public int maxRetries = 5;
    public long sessionStart = 0;
    public boolean running = false;
    public List<String> pendingList = new ArrayList<>();
    public ClientIntelligenceConfig config = new ClientIntelligenceConfig();
    public long lastStartTime;
    public long lastEndTime;

    public boolean isBitOneSet() {
        return checkBitOne(flags);
    }

    public boolean checkBitOne(int value) {
        // Tests only the lowest bit: a value of 3 gives true, and 2 gives false.
        return (value & 0x1) == 1;
    }

    public boolean isBitTwoSet() {
        return checkBitTwo(flags);
    }

    public boolean checkBitTwo(int value) {
        // Tests the mask 2: a value of 6 (binary 110) gives true, and 5 (binary 101) gives false.
        return (value & 0x2) == 2;
    }
}

/*
 * Derives this app's traffic byte counts from the kernel table /proc/net/xt_qtaguid/stats. init
 * sets the file, and each public getter calls refreshStats, either itself or through the other
 * getters it calls. At most once per second, refreshStats re-reads the file, keeps the rows whose
 * uid field equals Process.myUid(), and sums byte fields by interface family into eight volatile
 * totals. The getters return one total or a sum of totals, and some composite getters add the
 * results of other getters. Before init, or while no lines have ever been read, every total stays
 * zero.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QtaguidTrafficStats implements DeviceStatsSource {
    private File statsFile;
    /**
     * Holds the last successfully read lines, and a failed read leaves the earlier contents in
     * place.
     */
    private List<String> statsLines = new CopyOnWriteArrayList();
    /**
     * The value -1 guarantees that the first refresh passes the one-second throttle.
     */
    private long lastReadTime = -1;
    /**
     * The totals are written only at the end of refreshStats, so each reader sees either the old
     * or the new value of a field, never a partial sum.
     */
    private volatile long wifiUidRx = 0;
    private volatile long mobileUidRx = 0;

    private volatile long wifiTagRx = 0;
    private volatile long mobileTagRx = 0;

    private volatile long wifiTagTx = 0;
    private volatile long mobileTagTx = 0;

    private volatile long wifiUidTx = 0;
    private volatile long mobileUidTx = 0;


    private void refreshStats() {
        // re-read the stats file at most once per second
        if (System.currentTimeMillis() - lastReadTime < 1000) {
            return;
        }
        // The timestamp is taken before the read, so a failed or empty read still blocks retries
        // for a second.
        lastReadTime = System.currentTimeMillis();
        int currUid = android.os.Process.myUid();


        readStatsFile();

        // With no lines (file missing, unreadable or not yet set by init), the previous totals are
        // kept unchanged.
        if (CollectionUtils2.isNullOrEmpty(statsLines)) {
            return;
        }
        // The sums are built in locals and published together after the loop.
        long wifiUidTempRx = 0, mobileUidTempRx = 0;
        long wifiTagTempRx = 0, mobileTagTempRx = 0;

        long wifiTatTempTx = 0, mobileTatTempTx = 0;

        long wifiUidTempTx = 0, mobileUidTempTx = 0;

        // Each line is split on single spaces, so fields are positional; a row with fewer than
        // nine fields or a non-numeric field throws, and the outer catch skips the whole row.
        for (String line : statsLines) {

            //idx iface acct_tag_hex uid_tag_int cnt_set rx_bytes rx_packets tx_bytes tx_packets rx_tcp_bytes rx_tcp_packets rx_udp_bytes rx_udp_packets rx_other_bytes rx_other_packets tx_tcp_bytes tx_tcp_packets tx_udp_bytes tx_udp_packets tx_other_bytes tx_other_packets
            String[] items = line.split(" ");
            long rxBytes0;
            long txBytes0;


            long rxBytes1;
            long txBytes1;

            try {
                // skip the header line
                if (TextUtils.equals(items[3], "uid_tag_int")) {
                    continue;
                }
                int targetUid = Integer.parseInt(items[3]);
                if (currUid != targetUid) {
                    continue;
                }


                // Fields 5 and 7 go into the rx accumulators and fields 6 and 8 into the tx ones,
                // so field 5 = 1000 with field 7 = 24 adds 1024 to rx.
                rxBytes0 = Long.parseLong(items[5]);
                txBytes0 = Long.parseLong(items[6]);

                rxBytes1 = Long.parseLong(items[7]);
                txBytes1 = Long.parseLong(items[8]);
                Long acctTagHex = Long.valueOf(items[4]);

                // When field 4 is 1, rmnet_data rows add to mobileTagTempRx and mobileUidTempTx,
                // and wlan rows add to wifiTagTempRx and wifiUidTempTx; rows on other interfaces
                // are ignored.
                if (acctTagHex == 1) {
                    try {
                        if (items[1].startsWith("rmnet_data")) {
                            mobileTagTempRx += (rxBytes1 + rxBytes0);
                            mobileUidTempTx += (txBytes1 + txBytes0);
                        } else if (items[1].startsWith("wlan")) {
                            wifiTagTempRx += (rxBytes1 + rxBytes0);
                            wifiUidTempTx += (txBytes1 + txBytes0);
                        }
                    } catch (Exception ee) {
                    }
                }

                acctTagHex = Long.valueOf(items[4]);
                // When field 4 is 0, rmnet_data rows feed mobileUidTempRx and mobileTatTempTx, and
                // wlan rows feed wifiUidTempRx and wifiTatTempTx.
                if (acctTagHex == 0) {
                    try {
                        if (items[1].startsWith("rmnet_data")) {
                            mobileUidTempRx += (rxBytes1 + rxBytes0);
                            mobileTatTempTx += (txBytes1 + txBytes0);
                        } else if (items[1].startsWith("wlan")) {
                            wifiTatTempTx += (txBytes1 + txBytes0);
                            wifiUidTempRx += (rxBytes1 + rxBytes0);
                        }
                    } catch (Exception ee) {
                    }
                }


            } catch (Exception e) {
                // malformed line, skip it
            }
        }

        // Each refresh replaces the totals outright with this read's sums instead of adding to
        // them.
        wifiUidRx = wifiUidTempRx;
        mobileUidRx = mobileUidTempRx;
        wifiTagRx = wifiTagTempRx;

        mobileTagRx = mobileTagTempRx;

        wifiTagTx = wifiTatTempTx;

        mobileTagTx = mobileTatTempTx;
        wifiUidTx = wifiUidTempTx;
        mobileUidTx = mobileUidTempTx;

    }

    private void readStatsFile() {
        if (statsFile == null) {
            return;
        }
        BufferedReader br = null;
        try {
            List readLines = new ArrayList<>();
            // Since startLine is 0 and counting starts at 1, every line passes the check,
            // including the header, which refreshStats skips later.
            int startLine = 0;

            br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(statsFile),
                            "utf-8")
            );
            int currentLine = 1;
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                if (currentLine >= startLine) {
                    readLines.add(line);
                }
                currentLine++;
            }
            // Lines are gathered in a local list first, so a read that throws leaves statsLines as
            // it was.
            statsLines.clear();
            statsLines.addAll(readLines);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closes the reader on both success and failure.
            FileUtils3.closeQuietly(br);
        }
    }

    @Override
    public void init() {
        // Until this runs, statsFile is null and readStatsFile returns at once.
        statsFile = new File("/proc/net/xt_qtaguid/stats");
    }

    @Override
    public void onForegroundChanged(boolean foreground) {


    }

    @Override
    public long getTagRxBytes() {
        // Calls two getters, and the second one's refresh is normally throttled, so both read the
        // same snapshot.
        return getMobileTagRxBytes() + getWifiTagRxBytes();
    }

    @Override
    public long getWifiUidRxBytes() {
        refreshStats();
        return mobileUidRx;
    }

    @Override
    public long getMobileTagTxBytes() {
        refreshStats();
        // Adds the tx totals built from the field-4 = 0 rows on both interface families.
        return mobileTagTx + wifiTagTx;
    }

    @Override
    public long getMobileTagRxBytes() {
        refreshStats();
        return mobileTagRx;
    }

    @Override
    public long getMobileUidTxBytes() {
        refreshStats();
        // Adds the tx totals built from the field-4 = 1 rows on both interface families.
        return mobileUidTx + wifiUidTx;
    }

    @Override
    public long getTotalBytes() {
        // Through the two helpers below, this expands to mobileUidRx + mobileTagRx + wifiUidRx +
        // wifiTagRx.
        return getMobileTotal() + getWifiTotal();
    }

    @Override
    public long getUidRxBytes() {
        // Sums mobileUidRx and wifiUidRx through the two getters it calls.
        return getWifiUidRxBytes() + getMobileUidRxBytes();
    }

    @Override
    public long getWifiTagRxBytes() {
        refreshStats();
        return wifiTagRx;
    }

    @Override
    public long getMobileUidRxBytes() {
        refreshStats();
        return wifiUidRx;
    }

    public long getMobileTotal() {
        return getWifiUidRxBytes() + getMobileTagRxBytes();
    }

    public long getWifiTotal() {
        return getMobileUidRxBytes() + getWifiTagRxBytes();
    }
}

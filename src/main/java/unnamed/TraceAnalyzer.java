/*
 * Parses comma-separated trace lines into records ordered by start time. When there are more than
 * statLine records, short ones are dropped. The survivors are echoed into the caller's builder in
 * the same line format. The timestamp of the heaviest record is returned, chosen among those whose
 * span is at least 30% of costTotal and weighted by pid + 1.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TraceAnalyzer {
    public static String pickTopRecord(List<Record> records, long costTotal) {
        StringBuilder stringBuilder = new StringBuilder();
        // The threshold is 30% of costTotal and is compared with the raw endTime - startTime span,
        // not durationMs; for example, costTotal 1000 gives 300.
        long threshold = (long) (((float)costTotal) * 0.3f);

        LinkedList<Record> beyondTimeList = new LinkedList<>();
        for (Record record : records) {
            if (record.endTime - record.startTime >= threshold) {
                beyondTimeList.add(record);
            }
        }
        // Sorts in descending order of (pid + 1) * span, so pid 1 with span 400 (weight 800) comes
        // before pid 0 with span 500 (weight 500).
        Collections.sort(beyondTimeList, new Comparator<Record>() {
            @Override
            public int compare(Record a, Record b) {
                return Long.compare(
                        (b.pid + 1) * (b.endTime - b.startTime),
                        (a.pid + 1) * (a.endTime - a.startTime));
            }
        });

        // If no record reaches the threshold, the first record (the earliest start) is used
        // instead. An empty list yields an empty string.
        if (beyondTimeList.isEmpty() && !records.isEmpty()) {
            beyondTimeList.add(records.get(0));
        }
        for (Iterator<Record> iterator = beyondTimeList.iterator(); iterator.hasNext(); ) {
            stringBuilder.append(iterator.next().timestamp + "\n");
            break;
        }
        return stringBuilder.toString();
    }

    private static LinkedList<Record> parseRecords(String traceInfo) {
        LinkedList<Record> records = new LinkedList<>();
        String[] lines = traceInfo.split("\n");
        for (String line : lines) {
            String[] info = line.split(",");
            // Lines with fewer than six fields are skipped. The fields are pid, a type (one
            // starting with sys marks a system record), timestamp, start, end and thread time. A
            // non-numeric field throws NumberFormatException.
            if (info == null || info.length < 6) {
                continue;
            }
            records.add(new Record(info[1].startsWith("sys"),
                    Integer.parseInt(info[0]), Long.parseLong(info[2]),
                    Long.parseLong(info[3]), Long.parseLong(info[4]), Long.parseLong(info[5])));
        }
        Collections.sort(records);
        return records;
    }

    public static String analyze(String traceInfo, StringBuilder builderUpHill, int statLine,
                                 long costTotal) {
        LinkedList<Record> records = parseRecords(traceInfo);
        // When more than statLine records are present, records with durationMs under 21 are removed.
        if (records.size() > statLine) {
            long threshold = 21;
            for (Iterator<Record> iterator = records.iterator(); iterator.hasNext(); ) {
                Record record = iterator.next();
                if (record.durationMs < threshold) {
                    iterator.remove();
                }
            }
        }
        for (Record record : records) {
            builderUpHill.append(record.toString()).append('\n');
        }
        // Returns null, not an empty string, when no record is left after filtering.
        if (records.size() == 0) return null;
        return pickTopRecord(records, costTotal);
    }

    static class Record implements Comparable<Record> {
        boolean system;
        int pid;
        long timestamp;
        long startTime;
        long endTime;
        long threadTime;
        long durationMs;

        public Record(boolean system, int pid, long timestamp,
                      long startTime, long endTime, long threadTime) {
            this.system = system;
            this.pid = pid;
            this.timestamp = timestamp;
            this.startTime = startTime;
            this.endTime = endTime;
            this.threadTime = threadTime;
            // The span is divided by 1,000,000 with truncation, so a span of 25,500,000 gives 25,
            // which survives the under-21 filter in analyze.
            this.durationMs = (endTime - startTime) / 1000000;
        }

        @Override
        public int compareTo(Record o) {
            // Orders by startTime only. Equal starts compare as 0, and because Collections.sort is
            // stable, such records keep their line order.
            if (startTime > o.startTime) return 1;
            if (startTime == o.startTime) return 0;
            return -1;
        }

        @Override
        public String toString() {
            return pid + "," + (system ? "sys" : "app") + "," + timestamp + "," + startTime + ","
                    + endTime + "," + threadTime;
        }
    }
}

package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the threads of a process from /proc for the CPU exception monitor. collectAll takes a
 * first reading of every thread; collectFiltered reads them again and keeps only the threads
 * whose share of the process's CPU time since then is over the limit (per thread name in the map,
 * else the general limit).
 */
public class ThreadInfoCollector {

    public static void collectAll(int pid, List<ThreadExceptionItem> out) {
        out.clear();
        long processTime = readCpuTime(new File("/proc/" + pid + "/stat"), null);
        File[] tasks = new File("/proc/" + pid + "/task").listFiles();
        if (tasks == null) {
            return;
        }
        for (File task : tasks) {
            ThreadExceptionItem item = new ThreadExceptionItem();
            long time = readCpuTime(new File(task, "stat"), item);
            if (time < 0) {
                continue;
            }
            item.setThreadId(Integer.parseInt(task.getName()));
            item.setThreadCpuTime(time);
            item.setProcessCpuTime(processTime);
            out.add(item);
        }
    }

    public static void collectFiltered(int pid, List<ThreadExceptionItem> items, double maxThreadCpuRate,
                                       Map<String, Double> threadMaxSpeedMap) {
        long processTime = readCpuTime(new File("/proc/" + pid + "/stat"), null);
        for (ThreadExceptionItem item : new ArrayList<>(items)) {
            long time = readCpuTime(new File("/proc/" + pid + "/task/" + item.getThreadId() + "/stat"), null);
            long processDelta = processTime - item.getProcessCpuTime();
            if (time < 0 || processDelta <= 0) {
                items.remove(item);
                continue;
            }
            double usage = (double) (time - item.getThreadCpuTime()) / processDelta;
            item.setCpuUsage(usage);
            Double limit = threadMaxSpeedMap == null ? null : threadMaxSpeedMap.get(item.getThreadName());
            if (usage <= (limit != null ? limit : maxThreadCpuRate)) {
                items.remove(item);
            }
        }
    }

    /**
     * utime + stime of a stat file in clock ticks, -1 if it can't be read; fills the thread's name
     * and nice value into item when given.
     */
    private static long readCpuTime(File stat, final ThreadExceptionItem item) {
        final long[] time = {-1};
        FileReaders.readLines(stat, line -> {
            int open = line.indexOf('(');
            int close = line.lastIndexOf(')');
            if (open < 0 || close < open) {
                return false;
            }
            String[] fields = line.substring(close + 2).split(" ");
            if (fields.length > 16) {
                time[0] = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
                if (item != null) {
                    item.setThreadName(line.substring(open + 1, close));
                    item.setNice(Integer.parseInt(fields[16]));
                }
            }
            return false;
        });
        return time[0];
    }
}

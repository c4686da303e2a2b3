/*
 * Prints a CpuSnapshot as a thread line: pid shown as tid, cpuUsage×100 as percent.
 */
package unnamed;

public class ThreadCpuSnapshot extends CpuSnapshot {

    @Override
    public String toString() {
        return "thread_stat:{tid=" + pid + " thread_name:" + processName + " cpu_time:" + getDeltaCpuTime() + " cpu_usage:" + cpuUsage * 100.0 + "% cpu_speed:" + cpuRate + "}";
    }

}

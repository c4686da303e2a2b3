/*
 * Records one CPU-time reading for a process and derives figures for one interval from it.
 * computeDelta subtracts an earlier sample, and setCpuRate and setCpuUsage then divide that delta
 * by a total the caller supplies.
 */
package unnamed;

public class CpuSnapshot implements CpuSample {
    protected String processName = null;
    protected int pid = -1;
    protected long cpuTime = 0;
    protected long deltaCpuTime = 0;
    protected long baseDelta = 0;
    protected double cpuUsage = 0.0;
    protected double cpuLoad = 0.0;
    protected double cpuRate = 0.0;
    protected double cpuTimeRatio = 0.0;

    /**
     * A null prev counts as zero, so the first delta is the whole cpuTime. prev must be a
     * CpuSnapshot or the cast fails. baseDelta keeps the first delta that is non-zero.
     */
    public void computeDelta(CpuSample prev) {
        this.deltaCpuTime = this.getCpuTime() - (prev == null ? 0 : ((CpuSnapshot) prev).getCpuTime());
        if (this.baseDelta == 0)
            this.baseDelta = this.deltaCpuTime;
    }

    public long getCpuTime() {
        return cpuTime;
    }

    public long getDeltaCpuTime() {
        return deltaCpuTime;
    }

    /**
     * Example: a delta of 50 over a fullCpuTime of 200 gives 0.25. A negative delta or a total
     * that is not positive leaves the old rate untouched.
     */
    public void setCpuRate(long fullCpuTime) {
        if (this.deltaCpuTime >= 0 && fullCpuTime > 0)
            this.cpuRate = ((double) (this.getDeltaCpuTime())) / fullCpuTime;
    }

    public void setCpuUsage(long cpuUsage) {
        if (this.deltaCpuTime >= 0 && cpuUsage > 0)
            this.cpuUsage = ((double) (this.getDeltaCpuTime())) / cpuUsage;
    }

    public void setCpuTime(long cpuTime) {
        this.cpuTime = cpuTime;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // cpuUsage is printed as a percentage, so 0.25 shows as 25.0%, while cpuRate is printed as
        // the raw fraction.
        sb.append("proc_stat:{pid=")
                .append(pid)
                .append(" process_name:")
                .append(this.processName)
                .append(" delta cpu_time:")
                .append(this.getDeltaCpuTime())
                .append(" cpu_usage:")
                .append(this.cpuUsage * 100).append("%")
                .append(" cpu_rate:")
                .append(this.cpuRate)
                .append("}");
        return sb.toString();
    }
}

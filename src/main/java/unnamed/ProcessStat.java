/*
 * Holds one process's CPU time sample and derives per-interval figures from it. A caller sets the
 * pid, name and cumulative CPU time, then calls computeDelta against an earlier sample, then
 * updateCpuUsage or updateCpuRate with the elapsed time.
 */
package unnamed;

public class ProcessStat implements ProcessSample {
	protected int pid;
	protected String processName;
	protected long cpuTime;
	protected long deltaCpuTime;
	protected long baselineDelta;
    protected double cpuUsage;
	protected double cpuShare;
	protected double cpuRate;
	protected double cpuLoad;
	
	public ProcessStat() {
		this.processName = null;
		this.pid = -1;
		this.cpuTime = 0;
		this.deltaCpuTime = 0;
		this.baselineDelta = 0;
		this.cpuUsage = 0;
		this.cpuShare = 0;
		this.cpuRate = 0;
        this.cpuLoad = 0;
	}
	/**
	 * The baseline must be a ProcessStat or the cast fails. With a null baseline the delta is the
	 * whole cumulative time. baselineDelta keeps the first non-zero delta, since it is only
	 * overwritten while it is still 0.
	 */
	public void computeDelta(ProcessSample baseline) {
		long baseTotal = baseline == null ? 0 : ((ProcessStat) baseline).getCpuTime();
		this.deltaCpuTime = getCpuTime() - baseTotal;
		if (this.baselineDelta == 0) {
			this.baselineDelta = this.deltaCpuTime;
		}
	}
	public long getCpuTime() {
		return this.cpuTime;
	}
	public long getDeltaCpuTime() {
		return this.deltaCpuTime;
	}
	/**
	 * A negative delta or a non-positive elapsed time leaves the previous rate unchanged, so a
	 * counter reset never yields a negative rate.
	 */
	public void updateCpuRate(long elapsed) {
		if ((this.deltaCpuTime >= 0) && (elapsed > 0)) {
			this.cpuRate = (double) getDeltaCpuTime() / elapsed;
		}
	}
	/**
	 * Same ratio as the rate. For example, a delta of 50 over an elapsed time of 200 gives 0.25,
	 * which toString prints as 25.0%.
	 */
	public void updateCpuUsage(long elapsed) {
		if((this.deltaCpuTime >= 0) && (elapsed > 0)) {
			this.cpuUsage = (double) getDeltaCpuTime() / elapsed;
		}
	}
	public void setCpuTime(long cpuTime) {
		this.cpuTime = cpuTime;
	}
	public void setPid(int pid) {
		this.pid =  pid;
	}
	public void setProcessName(String name) {
		this.processName = name;
	}
	@Override
	public String toString() {
		return "proc_stat:{pid=" + this.pid + " process_name:" + this.processName + " delta cpu_time:" + getDeltaCpuTime() + " cpu_usage:" + (100 * this.cpuUsage) + "% cpu_rate:" + this.cpuRate  + "}";
	}
}

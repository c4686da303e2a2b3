package unnamed;

/**
 * One reading of a CPU collector (times per frequency, idle times, process or thread CPU time).
 * Each kind compares itself with an earlier reading of the same kind.
 */
public interface CpuSample {
}

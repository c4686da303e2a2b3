/*
 * Contract for binding to big or little CPU cores by number, or resetting that binding.
 */
package unnamed;

public interface CpuBinder {
    public void bindBigCore(int cpuNum);

    public void bindLittleCore(int cpuNum);

    public void resetCoreBind(int cpuNum);
}

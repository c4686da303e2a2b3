/*
 * A callback interface with a no-argument notification and a second call that delivers a
 * CpuExceptionConfig.
 */
package unnamed;

public interface CpuExceptionConfigListener {
  void onReady();

  void onResult(CpuExceptionConfig paramCpuExceptionConfig);
}

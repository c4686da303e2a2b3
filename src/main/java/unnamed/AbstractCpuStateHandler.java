/*
 * Base for the CPU detection states. Each state keeps the CpuDetectController it was built with in
 * a shared field. Its reset, setState and setEnabled hooks, and logState for subclasses, only
 * write an APM-CPU info log tagged with getState(), and only while ApmApplicationHolder reports
 * the application active.
 */
package unnamed;

/**
 * CPU抽象状态机
 */
public abstract class AbstractCpuStateHandler implements CpuDetectState {
   protected CpuDetectController state;

   public AbstractCpuStateHandler(CpuDetectController cpuDetectController) {
      this.state = cpuDetectController;
   }

   @Override
   public void reset() {
      if (ApmApplicationHolder.isActive()) {
         LogFacade.info("APM-CPU", "stop detect when state is : " + getState());
      }
   }

   @Override
   public void setState(CpuExceptionConfig config, boolean sampleEnabled) {
      if (ApmApplicationHolder.isActive()) {
         LogFacade.info("APM-CPU", "enter : " + getState());
      }
   }

   @Override
   public void setEnabled(boolean enabled2) {
      if (ApmApplicationHolder.isActive()) {
         LogFacade.info("APM-CPU", "onLifeCycleChange when state is : " + getState());
      }
   }

   protected void logState(String message) {
      if (ApmApplicationHolder.isActive()) {
         LogFacade.info("APM-CPU", "[" + getState() + "]: " + message);
      }
   }
}

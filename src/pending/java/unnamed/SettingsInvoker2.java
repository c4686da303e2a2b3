/*
 * Each invoke call passes the stored handler to the static computeValue again and returns its
 * result, and nothing is cached between calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Adapts ActionHost.ActionHandler.computeValue to Function0 for one bound handler.
 */
class SettingsInvoker2 implements Function0 {
  /**
   * Set once in the constructor, so every invoke works on the same handler.
   */
  private final ActionHost.ActionHandler settings;
  
  public SettingsInvoker2(ActionHost.ActionHandler handler) {
    this.settings = handler;
  }
  
  @Override
  public Object invoke() {
    return ActionHost.ActionHandler.computeValue(this.settings);
  }
}

package unnamed;

/**
 * Adapts ActionHost.ActionHandler.computeValue to Supplier2 for one bound handler.
 */
class SettingsInvoker2 implements Supplier2 {
  private final ActionHost.ActionHandler settings;
  
  public SettingsInvoker2(ActionHost.ActionHandler handler) {
    this.settings = handler;
  }
  
  @Override
  public Object invoke() {
    return ActionHost.ActionHandler.computeValue(this.settings);
  }
}

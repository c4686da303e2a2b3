/*
 * Adapts an InstallClient to Invokable, so that invoke returns InstallClient.resolveValue for the
 * stored client.
 */
package unnamed;

class ProviderInvoker4
  implements Invokable
{
  private final InstallClient target;
  
  public ProviderInvoker4(InstallClient installClient)
  {
    this.target = installClient;
  }
  
  @Override
  public Object invoke()
  {
    return InstallClient.resolveValue(this.target);
  }
}

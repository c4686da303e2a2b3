/*
 * Callback interface with a method per event and one for completion.
 */
package unnamed;

import com.bytedance.bdinstall.OooOOO;

public interface EventListener5
{
  public abstract void onComplete();
  
  public abstract void onEvent(OooOOO event);
}

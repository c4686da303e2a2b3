/*
 * Mutable holder whose constructor starts enabled at false and label empty.
 */
package unnamed;

public class ConfigState{

    public ConfigState(){

        enabled = false;
        label = "";
    }

    public boolean enabled;
    public String label;
}

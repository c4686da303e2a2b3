/*
 * Declares a Listener interface with static register and unregisterAll entry points.
 */
package unnamed;

public class ListenerRegistry2{

    public interface Listener {

    }


    public static void register(Listener listener) {

    }



    public static void unregisterAll() {
    }

}

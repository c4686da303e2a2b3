// Stands for the carrier one-key login SDK's observer of the default data SIM. Plain: this build
// has no carrier login, so a change of SIM only gets counted.
package unnamed;

public class DataSubscriptionObserver {
    private static int changes;

    public static void onDefaultDataSubscriptionChanged() {
        changes++;
    }

    public static int getChanges() {
        return changes;
    }
}

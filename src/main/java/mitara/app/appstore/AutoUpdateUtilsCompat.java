/*
 * Holds only a nested callback interface; the outer class declares nothing else.
 */
package mitara.app.appstore;

public class AutoUpdateUtilsCompat {

    public interface UpdateStatus {
        void checkComplete();

        void checkContinue();

        void checkShowRecommendCard();
    }
}

/*
 * Decides from a hash of a key whether a key is sampled, so the same key always gets the same
 * answer.
 */
package unnamed;

public class SamplingUtils {

    public static boolean isSampled(String hitKey, long probabilityDenominator, long probabilityNumerator) {
        // A numerator outside 1..denominator means everything is sampled.
        if (probabilityNumerator <= 0 || probabilityNumerator > probabilityDenominator) {
            return true;
        } else {
            long hash = HashUtils2.hashLong(hitKey);
            // Uses the high 32 hash bits; denominator 100 with numerator 30 gives a modulus of 3,
            // so about one key in three passes.
            return ((hash >>> 32) % (probabilityDenominator / probabilityNumerator)) == 0;
        }
    }
}

/*
 * Declares a counter that measures okhttp responses, with a readable and resettable count.
 */
package unnamed;

import okhttp3.Response;

public interface ResponseCounter {
    long getCount();

    void reset();

    long countBytes(Response response);
}

package unnamed;

import java.util.Map;

public interface HttpRequester {

    /**
     * The result is delivered through callback4 instead of a return value.
     */
    void request(String s, Map<String, String> map, Callback4<ApiResponse2> callback4);
}

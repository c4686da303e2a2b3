/*
 * Immutable-style result holder pairing a success flag, a message and a string map of extras,
 * constructed only through the static create factory.
 */
package unnamed;

import java.util.HashMap;

public class ApiResult3 {
    private String message;
    private HashMap<String,String> extras;
    private boolean success;
    private ApiResult3(boolean success,String message, HashMap<String,String> extras){
        this.success = success;
        this.message = message;
        this.extras = extras;
    }
    public static ApiResult3 create(boolean success,String message, HashMap<String,String> extras){
        return new ApiResult3(success,message,extras);
    }

    public String getMessage() {
        return message;
    }
    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the map given to create, not a copy; null if null was passed.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

}

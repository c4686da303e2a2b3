/*
 * Checked exception that carries a numeric status code and a message in public fields, read back
 * through getStatusCode and getMsg.
 */
package unnamed;

public class ApiException extends Exception{

    public int statusCode;
    public String message;

    public ApiException(int code, String msg){
        statusCode = code;
        message = msg;
    }

    public String getMsg(){
        return message;
    }

    public int getStatusCode(){
        return statusCode;
    }
    
}

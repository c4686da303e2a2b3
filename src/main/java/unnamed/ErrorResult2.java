/*
 * Pairs an integer code with a message; the folder constructor uses the folder's id as code and
 * its name as message.
 */
package unnamed;

public class ErrorResult2 {
    private int code = -1;
    private String message = "";

    public ErrorResult2(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorResult2(FolderItem folder) {
        code = folder.getId();
        message = folder.getName();
    }
}

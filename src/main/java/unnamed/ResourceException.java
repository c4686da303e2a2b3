/*
 * Checked exception that carries only an int resource id, set in the constructor and read back
 * through getErrResId. No message is passed to the superclass, so getMessage() returns null.
 */
package unnamed;

public class ResourceException extends Exception {

    private static final long serialVersionUID = 2553530176596096710L;

    private int mErrResId;

    public ResourceException(int resId){
        mErrResId = resId;
    }

    public int getErrResId() {
        return mErrResId;
    }
}

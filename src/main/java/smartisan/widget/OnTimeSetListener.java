/*
 * Callback that receives a chosen time as milliseconds.
 */
package smartisan.widget;

public interface OnTimeSetListener {
    public void onTimeSet(long timeMillis);
}

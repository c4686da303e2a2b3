/*
 * A single-method callback that receives a view plus three ints named now, total and pos.
 */
package unnamed;

import android.view.View;

public interface TextBoomListener {
    void onTextBoom(View what, int now, int total, int pos);
}

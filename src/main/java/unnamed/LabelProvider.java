/*
 * Declares one method that supplies a label string for a given Android Context.
 */
package unnamed;

import android.content.Context;

/**
 * @Description: 标签数据提供者
 */
public interface LabelProvider  {
    String getLabel(Context context);
}

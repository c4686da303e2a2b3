/*
 * Factory contract returning an OaidHelper2 for a given context, plus an OaidConfig.
 */
package unnamed;

import android.content.Context;

public interface ServiceFactory {
    OaidHelper2 createHelper(Context context);//实际创建对象的工厂

    OaidConfig getConfig();//获取配置 接口
}

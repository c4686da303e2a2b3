package unnamed

import com.google.gson.reflect.TypeToken

// TypeToken 子类，用于向 Gson 提供解析类型
class AdConfigTypeToken internal constructor() : TypeToken<LaunchAdConfig>()

package unnamed

import com.google.gson.reflect.TypeToken

// TypeToken 子类，用于向 Gson 提供解析类型
class RewardMemberTipTypeToken internal constructor() : TypeToken<RewardMemberTip>()

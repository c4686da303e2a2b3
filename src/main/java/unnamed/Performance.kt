package unnamed

/**
 * 记录计算性能数据
 */

data class Performance(
  var paramsCost: Long = 0,
  var strategySelectFromCache: Boolean = false,
  var selectSceneCost: Long = 0,
  var selectStrategyCost: Long = 0,
  var buildRulescost: Long = 0,
  var execRulesCost: Long = 0,
  var blackListCost: Long = 0,
  var strategySelectFromTrie: Boolean = false
)

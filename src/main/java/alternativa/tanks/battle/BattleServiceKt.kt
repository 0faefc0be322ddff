/*
 * Reified shortcuts that pass the type argument's KClass to the matching BattleService data
 * methods, so callers can write getBattleData<Foo>().
 */
package alternativa.tanks.battle

inline fun <reified T : Any> BattleService.putBattleData(data: T) = putBattleData(T::class, data)
inline fun <reified T : Any> BattleService.getBattleData() = getBattleData(T::class)
inline fun <reified T : Any> BattleService.clearBattleData() = clearBattleData(T::class)

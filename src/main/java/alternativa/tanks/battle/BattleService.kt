/*
 * Battle-wide contract: reports whether a battle is active, gives the respawn duration and the
 * world, and stores, reads and clears data keyed by class.
 */
package alternativa.tanks.battle

import alternativa.tanks.World
import kotlin.reflect.KClass

interface BattleService {

    val isBattleActive: Boolean

    val respawnDuration: Int

    fun <T : Any> putBattleData(dataClass: KClass<T>, data: T)
    fun <T : Any> getBattleData(dataClass: KClass<T>): T?

    fun <T : Any> clearBattleData(dataClass: KClass<T>)

    val world: World
}

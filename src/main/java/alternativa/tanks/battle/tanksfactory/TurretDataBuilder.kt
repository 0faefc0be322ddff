/*
 * Turns a weapon game type and a shot skin type into TurretData.
 */
package alternativa.tanks.battle.tanksfactory

import platform.client.gametypes.GameType

interface TurretDataBuilder {
    suspend fun getTurretData(weaponType: GameType, shotSkinType: GameType): TurretData
}

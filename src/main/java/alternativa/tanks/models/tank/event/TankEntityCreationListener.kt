/*
 * Callback that receives a newly created tank entity and whether it is local.
 */
package alternativa.tanks.models.tank.event

import alternativa.tanks.entity.BattleEntity

interface TankEntityCreationListener {
    fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean)
}

/*
 * Pairs a tank's coloring with the dead coloring texture of its hull. The invoke operator lets
 * TankColoring(user) build one: it adapts the user to TankConfiguration, then adapts that
 * configuration's coloring to IColoring and its hull to HullCommon.
 */
package alternativa.tanks.models.tank

import alternativa.client.type.IGameObject
import alternativa.resources.types.TextureResource
import alternativa.tanks.models.tank.configuration.TankConfiguration
import alternativa.tanks.models.tank.hullcommon.HullCommon
import tanks.client.html5.lobby.models.garage.coloring.IColoring

data class TankColoring(val coloring: IColoring, val deadColoring: TextureResource) {

    companion object {
        operator fun invoke(user: IGameObject): TankColoring {
            val configuration: TankConfiguration = user.adapt(TankConfiguration::class)
            val coloring = configuration.coloring.adapt(IColoring::class)
            val hullCommon = configuration.hull.adapt(HullCommon::class)
            return TankColoring(
                    coloring,
                    hullCommon.deadColoring
            )
        }
    }
}

/*
 * Invoked on a tank entity, it creates a DroneComponent and, inside the creation block, passes
 * init the indicator's canOverheal flag with the model resource, colouring and materials factory
 * this config was built with; the component reads these again when the drone is shown and
 * destroyed.
 */
package alternativa.tanks.battle.objects.tank.drone

import alternativa.tanks.entity.BattleEntity
import projects.tanks.multiplatform.battlefield.models.drone.DroneIndicatorCC
import projects.tanks.resources.types.Tanks3DSResource
import tanks.client.html5.lobby.models.garage.coloring.IColoring

/**
 * Gives a tank its drone, with the drone's model in the tank's colouring.
 */
class DroneConfig(
    private val droneIndicator: DroneIndicatorCC,
    private val resource: Tanks3DSResource,
    private val coloring: IColoring,
    private val materialsFactory: DroneMaterialsFactory
) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<DroneComponent> {
            init(droneIndicator.canOverheal, resource, coloring, materialsFactory)
        }
    }
}

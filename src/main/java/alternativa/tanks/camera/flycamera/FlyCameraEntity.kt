/*
 * Creates a battle entity tagged FlyCamera that holds a FlyCameraComponent, so ActivateFlyCamera
 * messages sent to it start a flight.
 */
package alternativa.tanks.camera.flycamera

import alternativa.tanks.World
import alternativa.tanks.entity.BattleEntity

object FlyCameraEntity {
    const val TAG = "FlyCamera"

    fun create(world: World): BattleEntity {
        return world.createEntity {
            tag = TAG
            createComponent<FlyCameraComponent>()
        }
    }
}

/*
 * Builds a world entity with a FreeCamera, which gets the given move and angular speeds inside its
 * creation block, and a FreeCameraTouchControls component.
 */
package alternativa.tanks.battle.camera.freecamera

import alternativa.tanks.World
import alternativa.tanks.entity.BattleEntity

object FreeCameraBuilder {
    fun create(world: World, moveSpeed: Float, angularSpeed: Float): BattleEntity {
        return world.createEntity {
            createComponent(FreeCamera::class) {
                init(moveSpeed, angularSpeed)
            }
            createComponent<FreeCameraTouchControls>()
        }
    }
}

/*
 * Maps three input actions onto the elevation controller's userControlState flags. Up and down
 * copy the key's pressed state into their flags, and any press of either switches auto-rotation
 * off; a press of center switches it back on. On start it also disables free camera on the
 * entity's PointerCameraController, if it has one.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.tanks.camera.PointerCameraController
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent

class ManualArtilleryController : EntityComponent() {
    private lateinit var artilleryElevationController: ArtilleryElevationController

    override fun initComponent() {
        artilleryElevationController = entity.getComponent(ArtilleryElevationController::class)
        // Center reacts only to presses, so releasing it changes nothing.
        entity.input.addActionBinding(GameAction.CENTER_TURRET, ::center)
        entity.input.addActionBinding(GameAction.BARREL_ELEVATION_UP, ::up)
        entity.input.addActionBinding(GameAction.BARREL_ELEVATION_DOWN, ::down)
    }

    private fun center(e: GameActionEvent) {
        if (e.isPressed) {
            artilleryElevationController.userControlState.autoRotate = true
        }
    }

    private fun up(e: GameActionEvent) {
        // Written on both press and release, so the flag stays true exactly while the key is held.
        artilleryElevationController.userControlState.up = e.isPressed
        if (e.isPressed) {
            artilleryElevationController.userControlState.autoRotate = false
        }
    }

    private fun down(e: GameActionEvent) {
        artilleryElevationController.userControlState.down = e.isPressed
        if (e.isPressed) {
            artilleryElevationController.userControlState.autoRotate = false
        }
    }

    override fun startComponent() {
        // The null-safe lookup lets entities without a pointer camera start without error.
        entity.getComponentOrNull(PointerCameraController::class)?.disableFreeCamera = true
    }
}

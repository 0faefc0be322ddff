/*
 * Turns the turret to match the follow camera's yaw while the pointer camera is on.
 * PointerCameraEnabled registers this component as a fixed-step tick function and switches the
 * turret controller to world-space auto-rotation. Each tick then copies the camera yaw into the
 * turret's auto-rotation direction. PointerCameraDisabled unregisters the tick function and turns
 * auto-rotation off.
 */
package alternativa.tanks.camera

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TurretController
import alternativa.tanks.entity.EntityComponent

class TurretFollowCameraComponent : EntityComponent(), TickFunction {
    private lateinit var followCameraController: FollowCameraController
    private lateinit var turretController: TurretController

    override val tickGroup: TickGroup
        get() = TickGroup.FIXED_TIME_STEP

    override fun initComponent() {
        followCameraController = entity.getComponent()

        // Without a TurretController no handlers are registered, so activate and deactivate, which
        // read the lateinit field, are never reached.
        entity.getComponentOrNull<TurretController>()?.let {
            turretController = it

            entity.on<PointerCameraEnabled>() {
                activate()
            }
            entity.on<PointerCameraDisabled>() {
                deactivate()
            }
        }
    }

    private fun activate() {
        world.addTickFunction(this)

        // WORLD mode is set so that the yaw copied in tick is taken as a world-space direction.
        turretController.autoRotationMode = TurretController.AutoRotationMode.WORLD
        turretController.userControlState.autoRotate = true
    }

    private fun deactivate() {
        world.removeTickFunction(this)
        turretController.userControlState.autoRotate = false
    }

    override fun tick(time: Int, deltaMillis: Int) {
        turretController.autoRotationDirection = followCameraController.yaw
    }
}

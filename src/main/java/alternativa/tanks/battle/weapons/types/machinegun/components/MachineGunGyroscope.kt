/*
 * While firing, turns the turret by a fraction of the hull's rotation after each physics step.
 * That fraction scales with spinner spinState, up to 0.5. StartFireMessage and StopFireMessage
 * flip the enabled flag, and its change callback adds or removes the post-physics controller from
 * the world. Local auto-rotation is cancelled while this compensation runs.
 */
package alternativa.tanks.battle.weapons.types.machinegun.components

import alternativa.math.Vector3
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.components.TurretController
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.changeNotifier
import kotlin.math.atan2

/**
 * Эффект гироскопа для пулемёта.
 */
class MachineGunGyroscope : EntityComponent(), PostPhysicsController {

    private lateinit var spinner: MachineGunSpinner
    private lateinit var tankBody: TankBodyComponent
    private lateinit var turret: TurretComponent
    private lateinit var turretController: TurretController

    /**
     * Assigning this property runs the callback with the new value. This registers the controller
     * with the world or unregisters it.
     */
    private var enabled by changeNotifier(false) {
        if (it) {
            world.addPostPhysicsController(this)
        } else {
            world.removePostPhysicsController(this)
        }
    }

    override fun initComponent() {
        turret = entity.getComponent()
        turretController = entity.getComponent()
        tankBody = entity.getComponent()
        spinner = entity.getComponent()

        entity.on<StartFireMessage> {
            enabled = true
        }
        entity.on<StopFireMessage> {
            enabled = false
        }
    }

    override fun runAfterPhysicsUpdate(deltaTimeSec: Float) {
        val coeff = spinner.spinState * MAX_GYROSCOPE_COEFF
        // There is no compensation until the spinner has started turning.
        if (coeff > 0) {
            // Local auto-rotation is switched off so it does not keep driving the turret alongside
            // the compensation.
            if (turretController.userControlState.autoRotate) {
                if (turretController.autoRotationMode == TurretController.AutoRotationMode.LOCAL) {
                    turretController.autoRotationDirection = 0f
                    turretController.userControlState.autoRotate = false
                }
            }

            val body = tankBody.body
            body.prevState.orientation.getYAxis(yAxisPrev)
            body.prevState.orientation.getZAxis(zAxisPrev)
            body.state.orientation.getYAxis(yAxisNext)
            // This is the cross product of the new and previous hull Y axes. Projecting it onto
            // the previous Z axis gives the sine of the yaw about that axis.
            zAxisNew.x = yAxisNext.y * yAxisPrev.z - yAxisNext.z * yAxisPrev.y
            zAxisNew.y = yAxisNext.z * yAxisPrev.x - yAxisNext.x * yAxisPrev.z
            zAxisNew.z = yAxisNext.x * yAxisPrev.y - yAxisNext.y * yAxisPrev.x
            val sin = (zAxisNew.x * zAxisPrev.x + zAxisNew.y * zAxisPrev.y + zAxisNew.z * zAxisPrev.z)
            // The dot product of the two Y axes gives the cosine of the same angle.
            val cos = yAxisPrev.x * yAxisNext.x + yAxisPrev.y * yAxisNext.y + yAxisPrev.z * yAxisNext.z
            // The signed angle runs from the new Y axis back to the previous one, so it is
            // opposite to the hull's turn. For example, if the hull yaws +0.1 about Z, then sin ≈
            // -0.0998 and cos ≈ 0.995, giving -0.1. With coeff 0.5, the turret direction changes
            // by -0.05.
            val turretDelta = atan2(sin.toDouble(), cos.toDouble()).toFloat()
            turret.turretDirection += turretDelta * coeff
        }
    }

    companion object {
        private const val MAX_GYROSCOPE_COEFF = 0.5f

        // shared scratch vectors
        private val zAxisPrev = Vector3()
        private val yAxisPrev = Vector3()
        private val yAxisNext = Vector3()
        private val zAxisNew = Vector3()
    }
}

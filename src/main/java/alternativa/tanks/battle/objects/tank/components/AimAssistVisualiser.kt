/*
 * Draws aim-assist debug rays from the gun barrel on each effects tick while visualisation is
 * enabled and the entity is possessed. The component adds itself as a tick function when the
 * entity is added to battle and removes itself on removal. Each tick it takes an axis
 * perpendicular to the elevation axis and the barrel direction. It then fans rays out by rotating
 * the barrel direction about that axis, first one way and then the other. init must run before the
 * first tick, since tick reads the lateinit settings.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings
import kotlin.math.sqrt

class AimAssistVisualiser : EntityComponent(), TickFunction {

    private lateinit var aimAssistSettings: AimAssistSettings
    private lateinit var gunParamsCalculator: GunParamsCalculator

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    fun init(aimAssistSettings: AimAssistSettings) {
        this.aimAssistSettings = aimAssistSettings
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent()
        entity.on(AddToBattleMessage::class) {
            world.addTickFunction(this)
        }
        entity.on(RemoveFromBattleMessage::class) {
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (aimAssistSettings.visualise && entity.isPossessed) {
            val params = gunParamsCalculator.getBarrelParams()
            // Normalized cross product of the elevation axis and the barrel direction
            with(rotationAxis) {
                val u = params.elevationAxis
                val v = params.direction
                x = u.y * v.z - u.z * v.y
                y = u.z * v.x - u.x * v.z
                z = u.x * v.y - u.y * v.x
                val length = x * x + y * y + z * z
                // A zero-length cross product, which happens when the inputs are parallel or zero,
                // cannot be normalised, so x is set to 1 instead of dividing by zero.
                if (length == 0F) {
                    x = 1F
                } else {
                    val invLength = 1F / sqrt(length)
                    x *= invLength
                    y *= invLength
                    z *= invLength
                }
            }
            // Called once with the positive step and once with the negative, so the fan spreads to
            // both sides of the barrel.
            drawLines(params, rotationAxis, aimAssistSettings.angleStep)
            drawLines(params, rotationAxis, -aimAssistSettings.angleStep)
        }
    }

    private fun drawLines(gunParams: GlobalGunParams, rotationAxis: Vector3, angleStep: Float) {
        rotationMatrix.init(rotationAxis, angleStep)
        currentDirection.init(gunParams.direction)
        // The rotation accumulates, so ray i lies (i + 1) × angleStep from the barrel direction.
        // With a step of 0.1 and 3 directions, the rays sit at 0.1, 0.2 and 0.3. A count of zero
        // draws nothing.
        for (i in 0 until aimAssistSettings.directionsCount) {
            currentDirection.transform(rotationMatrix)
            with(lineEnd.init(gunParams.barrelOrigin)) {
                x += currentDirection.x * RAY_LENGTH
                y += currentDirection.y * RAY_LENGTH
                z += currentDirection.z * RAY_LENGTH
            }
            world.debugDraw.line(gunParams.barrelOrigin, lineEnd, 0xFF00FFFF.toInt())
        }
    }

    companion object {
        private const val RAY_LENGTH = 10000F
        /**
         * These scratch objects are shared by all instances and reused on every call instead of
         * allocating. They hold meaningful data only during a single tick.
         */
        private val currentDirection = Vector3()
        private val rotationAxis = Vector3()
        private val lineEnd = Vector3()
        private val rotationMatrix = Matrix3()
    }
}

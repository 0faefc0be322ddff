/*
 * Relays the local laser pointer's state to the server from a fixed-time-step tick that is
 * registered on WeaponEnabledMessage and removed on WeaponDisabledMessage. On each tick it sends
 * at most one update per UPDATE_PERIOD_MS, counted from the last send: either the aimed tank with
 * its local hit point or, without a target, the directionUp value when it has moved enough. It
 * sends a single hide call once the pointer turns off. Every server call sets Model.currentObject
 * to the weapon object and pops it in finally, so init must run before the first tick or disable.
 */
package alternativa.tanks.models.weapon.laser

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.user
import alternativa.tanks.battle.weapons.laserpointer.components.LocalLaserPointer
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.messages.WeaponEnabledMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser.LaserPointerModelServer
import kotlin.math.abs

class LaserPointerModelComponent : EntityComponent(), TickFunction {

    private var lastUpdateTime: Int = 0
    private lateinit var server: LaserPointerModelServer
    private var lastEnabled: Boolean = false
    private lateinit var localLaserPointer: LocalLaserPointer

    private var lastSentTargetId: Long = 0
    private var lastSentDirection: Float = 2f
    private lateinit var weaponObject: IGameObject

    fun init(weaponObject: IGameObject, server: LaserPointerModelServer) {
        this.weaponObject = weaponObject
        this.server = server
    }

    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

    override fun initComponent() {
        localLaserPointer = entity.getComponent(LocalLaserPointer::class)
        entity.on(WeaponEnabledMessage::class) {
            world.addTickFunction(this)
        }
        entity.on(WeaponDisabledMessage::class) {
            hidePointer()
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Limit network frequency
        if (time - lastUpdateTime >= UPDATE_PERIOD_MS) {
            if (localLaserPointer.enabled) {
                // On the first tick after enabling, the last-sent target and direction are reset
                // so the next direction check compares against these values rather than stale
                // ones.
                if (!lastEnabled) {
                    lastSentTargetId = 0
                    lastSentDirection = 2f
                    lastEnabled = true
                }
                // `also` returns the non-null target, so the run branch executes only when there
                // is no target.
                localLaserPointer.target?.also {
                    // Target has priority over direction
                    updateTarget(time, it)
                } ?: run {
                    // If direction was changed
                    updateDirection(time, localLaserPointer.directionUp)
                }

            } else {
                hidePointer()
            }
        }
    }

    private fun hidePointer() {
        // The lastEnabled guard limits hide to one call per enabled period, so repeated disables,
        // or a disable when nothing was shown, send nothing.
        if (lastEnabled) {
            lastEnabled = false
            Model.currentObject = weaponObject
            try {
                server.hide()
            } finally {
                Model.popObject()
            }
        }
    }

    /**
     * This sends unconditionally, with no change check, so while a target is held an update goes
     * out every period.
     */
    private fun updateTarget(time: Int, target: BattleEntity) {
        lastUpdateTime = time
        lastSentTargetId = target.user.id
        Model.currentObject = weaponObject
        try {
            server.aimAtTank(target.user, localLaserPointer.targetLocalHitPoint)
        } finally {
            Model.popObject()
        }
    }

    private fun updateDirection(time: Int, newDirection: Float) {
        // Send direction only if it changed
        if (lastSentTargetId != 0L || abs(newDirection - lastSentDirection) > MIN_DIRECTION_DELTA) {
            lastSentTargetId = 0
            lastUpdateTime = time
            lastSentDirection = newDirection
            Model.currentObject = weaponObject
            try {
                server.updateDirection(newDirection)
            } finally {
                Model.popObject()
            }
        }
    }

    companion object {
        private const val UPDATE_PERIOD_MS = 250
        private const val MIN_DIRECTION_DELTA = 0.008726646f
    }
}

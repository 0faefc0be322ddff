/*
 * Forwards the local isis beam's entity messages to the IsisModelServer, each stamped with the
 * world's physics time. New and updated targets take the same path and record the target and hit
 * point. Idle and stop messages clear the target, and ticks send the target's current position
 * only while a target is held. init must run before any of these messages arrive.
 */
package alternativa.tanks.models.weapon.isis

import alternativa.client.type.IGameObject
import alternativa.client.type.runInContext
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.getUser
import alternativa.tanks.battle.weapons.types.isis.messages.IdleFireMessage
import alternativa.tanks.battle.weapons.types.isis.messages.NewTargetMessage
import alternativa.tanks.battle.weapons.types.isis.messages.StopFireMessage
import alternativa.tanks.battle.weapons.types.isis.messages.TickMessage
import alternativa.tanks.battle.weapons.types.isis.messages.UpdateTargetMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisModelServer

/**
 * Turns the local isis beam's messages into server commands for the isis weapon object: a new or
 * moved target, the beam firing without a target, the beam stopping, and each beam interval on the
 * locked target.
 */
class IsisModelComponent : EntityComponent() {

    private lateinit var weaponObject: IGameObject
    private lateinit var server: IsisModelServer
    /**
     * Null means no locked target, so tick sends nothing.
     */
    private var target: BattleEntity? = null
    /**
     * Kept as a copy so later changes to the message's vector do not alter what tick sends.
     */
    private val localHitPoint = Vector3()

    fun init(weaponObject: IGameObject, server: IsisModelServer) {
        this.weaponObject = weaponObject
        this.server = server
    }

    override fun initComponent() {
        entity.on(NewTargetMessage::class, 0, false) { setTarget(it.target, it.localHitPoint) }
        entity.on(UpdateTargetMessage::class, 0, false) { setTarget(it.target, it.localHitPoint) }
        // Clearing the target stops tick commands until a new target message arrives.
        entity.on(IdleFireMessage::class, 0, false) {
            target = null
            weaponObject.runInContext { server.resetTarget(world.physicsTime) }
        }
        entity.on(StopFireMessage::class, 0, false) {
            target = null
            weaponObject.runInContext { server.stopWeaponCommand(world.physicsTime) }
        }
        entity.on(TickMessage::class, 0, false) { tick() }
    }

    /**
     * The server receives the target's user and incarnation id from its TankComponent along with
     * the hit point, and the same hit point is reused by every following tick.
     */
    private fun setTarget(target: BattleEntity, localHitPoint: Vector3) {
        this.target = target
        this.localHitPoint.init(localHitPoint)
        // Each server call is made inside runInContext on the weapon object, as is every command
        // this component sends.
        weaponObject.runInContext {
            server.setTarget(world.physicsTime, target.getUser(), target.getComponent(TankComponent::class).incarnationId,
                    localHitPoint)
        }
    }

    /**
     * The target's body position is read fresh on each tick, so the server gets where the target
     * is now rather than where it was locked.
     */
    private fun tick() {
        val target = target ?: return
        val targetPosition = target.getComponent(TankBodyComponent::class).body.state.position
        weaponObject.runInContext {
            server.tickCommand(world.physicsTime, target.getComponent(TankComponent::class).incarnationId, targetPosition,
                    localHitPoint)
        }
    }
}

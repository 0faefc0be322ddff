/*
 * Relays the local shaft entity's aiming and quick-shot messages to ShaftModelServer, making each
 * server call inside the weapon object's context. The component only registers its handlers in
 * initComponent. The handlers read the fields set by init, so init must have run before any of
 * these messages arrives. For a tank hit, the hit point is converted into the target body's own
 * frame and sent together with the body's position and the global hit point.
 */
package alternativa.tanks.models.weapon.shaft

import alternativa.client.type.IGameObject
import alternativa.client.type.runInContext
import alternativa.math.Vector3
import alternativa.tanks.battle.globalToLocal
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.getUser
import alternativa.tanks.battle.weapons.messages.MissMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.AimingActivationMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftModelServer

/**
 * Turns the local shaft's messages into server commands for the shaft weapon object: aiming
 * switched on, energy drain begun, aiming left, and the quick shot's miss, wall hit or tank hit.
 */
class ShaftModelComponent : EntityComponent() {

    /**
     * Each server call below runs with this object as the current context.
     */
    private lateinit var weaponObject: IGameObject
    private lateinit var server: ShaftModelServer
    /**
     * Reused buffer that each tank hit overwrites, instead of allocating a new vector per shot.
     */
    private val localHitPoint = Vector3()

    /**
     * Must be called before the entity delivers any of the handled messages, or reading the
     * lateinit fields throws.
     */
    fun init(weaponObject: IGameObject, server: ShaftModelServer) {
        this.weaponObject = weaponObject
        this.server = server
    }

    override fun initComponent() {
        entity.on(AimingActivationMessage::class, 0, false) {
            weaponObject.runInContext { server.activateManualTargetingCommand() }
        }
        entity.on(StartAimingMessage::class, 0, false) {
            weaponObject.runInContext { server.beginEnergyDrainCommand(world.physicsTime) }
        }
        entity.on(StopAimingMessage::class, 0, false) {
            weaponObject.runInContext { server.stopManualTargetingCommand() }
        }
        entity.on(MissMessage::class, 0, false) {
            // A miss carries no hit position, target or points; 0 fills the incarnation slot.
            weaponObject.runInContext { server.quickShotCommand(world.physicsTime, null, null, null, 0, null, null) }
        }
        entity.on(StaticHitMessage::class, 0, false) {
            // A wall hit sends only the global hit position.
            weaponObject.runInContext {
                server.quickShotCommand(world.physicsTime, it.hitPosition, null, null, 0, null, null)
            }
        }
        entity.on(TankHitMessage::class, 0, false, ::sendTankHit)
    }

    private fun sendTankHit(m: TankHitMessage) {
        val targetBody = m.targetBody
        // The cast requires the hit body's tank to be a BattleEntity, or it throws.
        val target = targetBody.tank as BattleEntity
        // Expresses the hit point relative to the target body.
        targetBody.globalToLocal(m.hitPosition, localHitPoint)
        weaponObject.runInContext {
            // Sends the target's user, the local hit point, the target's incarnation id, its body
            // position and the global hit point, in that order.
            server.quickShotCommand(world.physicsTime, null, target.getUser(), localHitPoint,
                    target.getComponent(TankComponent::class).incarnationId, targetBody.state.position, m.hitPosition)
        }
    }
}

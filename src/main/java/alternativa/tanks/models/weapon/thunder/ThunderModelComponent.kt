/*
 * Forwards the local Thunder tank's shot results to the server. It listens on its entity for miss,
 * static-hit and tank-hit messages and turns each one into the matching server command, stamped
 * with the world's physics time. init must supply the weapon and the server before any of these
 * messages arrive, because both fields are lateinit. Every command is sent with the weapon set as
 * the model context, which is popped afterwards.
 */
package alternativa.tanks.models.weapon.thunder

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.globalToLocal
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.getUser
import alternativa.tanks.battle.weapons.messages.MissMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.thunder.ThunderModelServer

class ThunderModelComponent : EntityComponent() {
    private lateinit var server: ThunderModelServer
    private lateinit var weapon: IGameObject
    /**
     * Scratch vector, reused on each tank hit, that holds the hit point in the target body's local
     * frame.
     */
    private val localHitPoint = Vector3()

    fun init(weapon: IGameObject, server: ThunderModelServer) {
        this.weapon = weapon
        this.server = server
    }

    override fun initComponent() {
        entity.on(MissMessage::class, 0, false) {
            // The server call runs in the weapon's model context, and popObject in finally runs
            // even if the command throws.
            Model.currentObject = weapon
            try {
                server.shootCommand(world.physicsTime)
            } finally {
                Model.popObject()
            }
        }
        entity.on(StaticHitMessage::class, 0, false, ::sendStaticHitToServer)
        entity.on(TankHitMessage::class, 0, false, ::sendTargetHitToServer)
    }

    private fun sendStaticHitToServer(staticHit: StaticHitMessage) {
        Model.currentObject = weapon
        try {
            server.shootStaticCommand(world.physicsTime, staticHit.hitDirection)
        } finally {
            Model.popObject()
        }
    }

    /**
     * Precondition: the hit body's tank must be a BattleEntity, or the cast throws.
     */
    private fun sendTargetHitToServer(tankHit: TankHitMessage) {
        val targetBody: Body = tankHit.targetBody
        val tank = targetBody.tank as BattleEntity
        val target = tank.getUser()
        val targetIncarnation = tank.getComponent<TankComponent>().incarnationId
        // Converts the global hit position into the target body's frame and writes it into
        // localHitPoint; for example, a hit exactly at the body's position becomes the local point
        // (0, 0, 0).
        targetBody.globalToLocal(tankHit.hitPosition, localHitPoint)
        Model.currentObject = weapon
        try {
            // The server receives the local hit point, the target user and its incarnation id, the
            // target body's current position, and the original global hit position.
            server.shootTargetCommand(world.physicsTime, localHitPoint, target, targetIncarnation, targetBody.state.position, tankHit.hitPosition)
        } finally {
            Model.popObject()
        }
    }
}

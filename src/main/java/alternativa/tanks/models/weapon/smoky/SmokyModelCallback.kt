/*
 * Turns the Smoky weapon's local shot outcomes into server calls. After init supplies the game
 * object and the server proxy, initComponent subscribes to miss, static-hit and tank-hit messages
 * on the owning entity. Each handler makes the stored game object the current model object and
 * sends the matching fire command stamped with the world's physics time. It then pops the object
 * in a finally block, so the model context is restored even when the call throws.
 */
package alternativa.tanks.models.weapon.smoky

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.globalToLocal
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.user
import alternativa.tanks.battle.weapons.messages.MissMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.smoky.SmokyModelServer

class SmokyModelCallback : EntityComponent() {
    private lateinit var gameObject: IGameObject
    private lateinit var server: SmokyModelServer

    /**
     * Scratch vector reused by every tank hit to receive the local-frame hit point, so no
     * allocation happens per hit; its contents are overwritten on each message.
     */
    private val localHitPoint = Vector3(0f, 0f, 0f)

    /**
     * Must run before any message arrives, since the handlers read both lateinit fields and would
     * throw if either were unset.
     */
    fun init(gameObject: IGameObject, server: SmokyModelServer) {
        this.gameObject = gameObject
        this.server = server
    }

    override fun initComponent() {
        entity.on(MissMessage::class) {
                Model.currentObject = gameObject

                try {
                    server.fireCommand(world.physicsTime)
                } finally {
                    Model.popObject()
                }
            }

        entity.on(StaticHitMessage::class) {
                Model.currentObject = gameObject

                try {
                    server.fireStaticCommand(world.physicsTime, it.hitPosition)
                } finally {
                    Model.popObject()
                }
            }

        entity.on(TankHitMessage::class) {
                val tank = it.targetBody.tank as BattleEntity
                val victim = tank.user
                val targetIncarnation = tank.getComponent(TankComponent::class).incarnationId
                val targetPos = it.targetBody.state.position
                // Hit point in the target body's local frame
                it.targetBody.globalToLocal(it.hitPosition, localHitPoint)

                Model.currentObject = gameObject

                try {
                    // The server gets the target's global position, the hit point in the body's
                    // local frame and the same hit point in world coordinates.
                    server.fireTargetCommand(world.physicsTime, victim, targetIncarnation, targetPos, localHitPoint, it.hitPosition)
                } finally {
                    Model.popObject()
                }
            }
    }
}

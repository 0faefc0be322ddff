/*
 * Relays a stream weapon's entity messages to the server. Start and stop fire messages become
 * commands stamped with the physics time. A hit-targets message is turned into parallel lists of
 * target users and incarnation ids, which are sent with the hit positions and then emptied. init
 * must run before any handler fires, because both fields are lateinit.
 */
package alternativa.tanks.models.weapon.shared.streamweapon

import alternativa.client.type.runInContext
import alternativa.client.type.IGameObject
import alternativa.physics.Body
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.getUser
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.weapons.stream.messages.HitTargetsMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

class StreamWeaponModelComponent : EntityComponent() {
    private lateinit var server: StreamWeaponServer
    private lateinit var weaponObject: IGameObject

    fun init(weaponObject: IGameObject, server: StreamWeaponServer) {
        this.weaponObject = weaponObject
        this.server = server
    }

    override fun initComponent() {
        entity.on(StartFireMessage::class, 0, false) {
            weaponObject.runInContext {
                server.startFireCommand(world.physicsTime)
            }
        }
        entity.on(StopFireMessage::class, 0, false) {
            weaponObject.runInContext {
                server.stopFireCommand(world.physicsTime)
            }
        }
        entity.on(HitTargetsMessage::class, 0, false, this::hitTargets)
    }

    private fun hitTargets(m: HitTargetsMessage) {
        entity.send(FullStateCorrectionMessage)
        collectTargetsData(m.targetBodies, targets, targetIncarnations)

        weaponObject.runInContext {
            server.hitCommand(world.physicsTime, targets, targetIncarnations, m.targetHitPositions, m.targetHitPositions)
        }

        // Cleared after each command because every instance shares these buffers and
        // collectTargetsData appends to them, so leftover entries would be sent with the next hit.
        targets.clear()
        targetIncarnations.clear()
    }

    /**
     * Appends entry i for bodies[i], which keeps both lists index-aligned; for two bodies A and B
     * the result is targets [userA, userB] and incarnations [incA, incB].
     */
    private fun collectTargetsData(bodies: List<Body>, targets: MutableList<IGameObject>, targetIncarnations: MutableList<Short>) {
        val size = bodies.size
        for (i in 0 until size) {
            val body = bodies[i]
            val targetEntity = body.tank as BattleEntity
            targets.add(targetEntity.getUser())
            val tankComponent = targetEntity.getComponent(TankComponent::class)
            targetIncarnations.add(tankComponent.incarnationId)
        }
    }

    companion object {
        // Shared buffers reused for every hit command
        private val targets = ArrayList<IGameObject>()
        private val targetIncarnations = ArrayList<Short>()
    }
}

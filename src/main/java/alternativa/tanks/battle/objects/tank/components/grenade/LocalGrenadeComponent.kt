/*
 * Follows a locally fired grenade shell and reports how its flight ended to the server. Each
 * ShellStateUpdateMessage adds the shell's current position and direction to shellStates. Ray hits
 * are collected into hitPoints, and the last tank hit is kept as the target. A stop, explode or
 * weapon-hit message copies the hits into impactPoints, sends them through serverInterface inside
 * Model.withObject for the bazooka object, then empties impactPoints. init must run before any of
 * these handlers fire, because they read its lateinit fields.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.ShellStates
import alternativa.tanks.battle.weapons.raycastshell.ShellStoppedMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.ShellStateUpdateMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeTrigger

class LocalGrenadeComponent : EntityComponent() {
    private lateinit var bazookaObject: IGameObject

    private lateinit var serverInterface: BazookaServerInterface

    private lateinit var params: GrenadeParams

    private lateinit var raycastShell: RaycastShell

    private lateinit var grenade: GrenadeShell

    private lateinit var shellStates: ShellStates

    private var target: BattleEntity? = null

    private var firstUpdate = true

    private val hitPoints: ArrayList<Vector3> = arrayListOf()

    private val impactPoints: ArrayList<Vector3> = arrayListOf()

    fun init(
            bazookaObject: IGameObject,
            serverInterface: BazookaServerInterface,
            params: GrenadeParams
    ) {
        this.bazookaObject = bazookaObject
        this.serverInterface = serverInterface
        this.params = params
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        grenade = entity.getComponent(GrenadeShell::class)
        shellStates = ShellStates(world.collisionDetector)

        // Resets the per-flight state when the entity joins battle, so the next
        // ShellStateUpdateMessage calls start again and no target or hit points carry over from a
        // previous flight.
        entity.on(AddToBattleMessage::class, 10) {
            firstUpdate = true
            target = null
            hitPoints.clear()
        }

        entity.on(RaycastShellHitMessage::class, -9) {
            // Stores a copy, so later changes to the hit's vector cannot alter the recorded point.
            hitPoints.add(it.rayHit.position.clone())
        }

        entity.on(ShellStateUpdateMessage::class) {
            updateState()
        }

        entity.on(TankHitMessage::class, this::tankHit)

        entity.on(ShellStoppedMessage::class) {
            impactPoints.addAll(hitPoints)
            // A stop is reported only when params.canDispel is set; impactPoints is cleared either
            // way.
            if (params.canDispel) Model.withObject(bazookaObject) {
                serverInterface.stop(world.physicsTime, raycastShell.shellId, shellStates, impactPoints)
            }
            impactPoints.clear()
        }

        entity.on(ExplodeMessage::class) {
            impactPoints.addAll(hitPoints)
            // A detonation is reported only if the grenade already has a trigger; target is the
            // last tank hit, or null if none was hit this flight.
            val trigger = grenade.trigger
            if (trigger != null) Model.withObject(bazookaObject) {
                serverInterface.detonate(
                        world.physicsTime,
                        raycastShell.shellId,
                        shellStates,
                        trigger,
                        target,
                        impactPoints)
            }
            impactPoints.clear()
        }

        entity.on(GrenadeWeaponHitMessage::class) {
            impactPoints.addAll(hitPoints)
            // The trigger is set on the entity before the report, which always uses SHOT_EXPLOSION
            // and never passes a tank target.
            entity.send(SetShotGrenadeTrigger)
            Model.withObject(bazookaObject) {
                serverInterface.detonate(
                        world.physicsTime,
                        raycastShell.shellId,
                        shellStates,
                        GrenadeTrigger.SHOT_EXPLOSION,
                        null,
                        impactPoints)
            }
            impactPoints.clear()
        }
    }

    private fun tankHit(m: TankHitMessage) {
        target = m.targetEntity
    }

    private fun updateState() {
        // The first update of a flight opens the record with start; every later update appends
        // with updateState until AddToBattleMessage sets firstUpdate again.
        if (firstUpdate) {
            firstUpdate = false
            shellStates.start(world.physicsTime, raycastShell.currPosition, raycastShell.flightDirection)
        } else {
            shellStates.updateState(world.physicsTime, raycastShell.currPosition, raycastShell.flightDirection)
        }
    }
}

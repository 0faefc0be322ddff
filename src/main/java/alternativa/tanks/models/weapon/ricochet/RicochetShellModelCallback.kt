/*
 * Collects the points where a ricochet shell's raycast hits during its flight and reports them to
 * the server once it hits static geometry or a tank. AddToBattleMessage clears the recorded
 * points, and each RaycastShellHitMessage appends a copy of the hit position. Both hit handlers
 * copy the points into impactPoints, send a command with the physics time and shell id while the
 * weapon object is the current model object, and then clear impactPoints. init must run before any
 * hit message arrives because server and weaponObject are lateinit.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.getUser
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.RicochetModelServer

class RicochetShellModelCallback : EntityComponent() {

    lateinit private var raycastShell: RaycastShell
    private var reportStaticHit = false
    lateinit private var server: RicochetModelServer
    lateinit private var weaponObject: IGameObject

    private val hitPoints = ArrayList<Vector3>()
    private val impactPoints = ArrayList<Vector3>()

    fun init(weaponObject: IGameObject, server: RicochetModelServer, reportStaticHit: Boolean) {
        this.reportStaticHit = reportStaticHit
        this.weaponObject = weaponObject
        this.server = server
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        entity.run {
            on(AddToBattleMessage::class, 0, false) { _ ->
                hitPoints.clear()
            }
            on(RaycastShellHitMessage::class, -9, false) { m ->
                hitPoints.add(m.rayHit.position.clone())
            }
            on(StaticHitMessage::class, 0, false, this@RicochetShellModelCallback::onStaticHit)
            on(TankHitMessage::class, 0, false, this@RicochetShellModelCallback::onTankHit)
        }
    }

    private fun onStaticHit(m: StaticHitMessage) {
        // hitPoints is not cleared here, so a later report lists every point since the shell
        // joined the battle; for example, bounces at A and B followed by a static hit send [A, B].
        impactPoints.addAll(hitPoints)
        if (reportStaticHit) {
            // Sets the weapon object as the model context for the server call, and the finally
            // block pops it even if the command throws.
            Model.currentObject = weaponObject
            try {
                server.hitStaticCommand(world.physicsTime, raycastShell.shellId, impactPoints)
            } finally {
                Model.popObject()
            }
        }
        // Cleared even when nothing is sent, so the next report does not repeat these points.
        impactPoints.clear()
    }

    private fun onTankHit(m: TankHitMessage) {
        // The cast throws ClassCastException if the target body's tank is not a BattleEntity;
        // getUser supplies the user passed to hitTargetCommand.
        val user = (m.targetBody.tank as BattleEntity).getUser()
        impactPoints.addAll(hitPoints)
        Model.currentObject = weaponObject
        try {
            server.hitTargetCommand(
                    world.physicsTime,
                    user,
                    raycastShell.shellId,
                    m.targetBody.state.position,
                    impactPoints
            )
        } finally {
            Model.popObject()
        }
        impactPoints.clear()
    }
}

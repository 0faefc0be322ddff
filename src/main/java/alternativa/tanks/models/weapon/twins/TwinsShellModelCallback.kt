/*
 * Entity component that sends a twins shell's hit messages to the server. init must set the weapon
 * object, server and static-hit flag before any hit message arrives, because the handlers read
 * those lateinit fields. initComponent takes the shell's RaycastShell for its id and subscribes to
 * static and tank hits. Each server call runs with weaponObject pushed as the current object, and
 * the object is popped in finally.
 */
package alternativa.tanks.models.weapon.twins

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.components.getUser
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.TwinsModelServer

class TwinsShellModelCallback : EntityComponent() {

    private lateinit var weaponObject: IGameObject
    private lateinit var server: TwinsModelServer
    /**
     * When this is false, static hits are ignored and only tank hits reach the server.
     */
    private var reportStaticHit: Boolean = false
    private lateinit var raycastShell: RaycastShell

    fun init(weaponObject: IGameObject, server: TwinsModelServer, reportStaticHit: Boolean) {
        this.weaponObject = weaponObject
        this.server = server
        this.reportStaticHit = reportStaticHit
    }

    override fun initComponent() {
        // The entity must already have a RaycastShell component, since its shellId tags every hit
        // report.
        raycastShell = entity.getComponent(RaycastShell::class)

        entity.on(StaticHitMessage::class) { m -> onStaticHit(m) }
        entity.on(TankHitMessage::class) { m -> onTankHit(m) }
    }

    private fun onStaticHit(m: StaticHitMessage) {
        if (reportStaticHit) {
            // finally pops the object even if the command throws, so the current-object stack
            // stays balanced.
            Model.setCurrentObject(weaponObject)
            try {
                val time = world.physicsTime
                server.hitStaticCommand(time, raycastShell.shellId, m.hitPosition)
            } finally {
                Model.popObject()
            }
        }
    }

    private fun onTankHit(m: TankHitMessage) {
        // The tank is cast to BattleEntity to get its user. The body's position is sent along with
        // the hit position.
        val tank = m.targetBody.tank as BattleEntity
        val user = tank.getUser()
        Model.setCurrentObject(weaponObject)
        try {
            val time = world.physicsTime
            server.hitTargetCommand(time, raycastShell.shellId, user, m.targetBody.state.position, m.hitPosition)
        } finally {
            Model.popObject()
        }
    }
}

/*
 * Tells a shell's owner when the shell leaves battle and answers team queries on the shell with
 * the owner's team. InitShellMessage stores the shell id and the owner's team, and
 * RemoveFromBattleMessage sends ShellRemoved with that id to the owner. init must set the owner
 * before InitShellMessage arrives.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.battle.objects.queries.GetTeam
import alternativa.tanks.battle.objects.queries.getTeam
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class ShellRemoveNotifier : EntityComponent() {
    companion object {
        /**
         * One instance is shared by all notifiers; its id is overwritten just before each send.
         */
        private var shellRemoved = ShellRemoved(0)
    }

    private lateinit var shellOwner: BattleEntity

    private var shellId = 0

    private var team = BattleTeam.NONE

    fun init(shellOwner: BattleEntity) {
        this.shellOwner = shellOwner
    }

    override fun initComponent() {
        entity.on(GetTeam::class) {
            it.team = team
        }

        entity.on(InitShellMessage::class) {
            shellId = it.shellId
            // The team is captured once here, so GetTeam answers NONE until InitShellMessage
            // arrives.
            team = shellOwner.getTeam()
        }

        entity.on(RemoveFromBattleMessage::class) {
            shellRemoved.shellId = shellId
            shellOwner.send(shellRemoved)
        }
    }
}

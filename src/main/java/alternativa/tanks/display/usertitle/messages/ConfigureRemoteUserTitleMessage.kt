/*
 * Carries the local tank's team and an optional resistance property to a remote user title; invoke
 * overwrites both fields and returns the same instance, so one object can be refilled before each
 * send.
 */
package alternativa.tanks.display.usertitle.messages

import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class ConfigureRemoteUserTitleMessage : EntityMessage {
    /**
     * Stays NONE until invoke sets a team.
     */
    var localTankTeam = BattleTeam.NONE
    var resistanceToLocalDamage: ItemProperty? = null

    operator fun invoke(localTankTeam: BattleTeam, resistanceToLocalDamage: ItemProperty?): ConfigureRemoteUserTitleMessage {
        this.localTankTeam = localTankTeam
        this.resistanceToLocalDamage = resistanceToLocalDamage
        return this
    }
}

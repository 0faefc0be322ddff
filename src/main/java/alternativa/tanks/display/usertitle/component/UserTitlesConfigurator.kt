/*
 * Tracks when the local tank joins or leaves the battle. It sends every remote tank the local
 * tank's team and its resistance to local damage so their titles can be configured. Arrival of the
 * local tank broadcasts to all tanks on the field. Tanks added later get the message individually,
 * but only while the local tank is in battle. Each send reuses one message object, refilled before
 * use.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.tanks.battle.events.TankAddedToBattleMessage
import alternativa.tanks.battle.events.TankRemovedFromBattleMessage
import alternativa.tanks.battle.modes.GameMode
import alternativa.tanks.battle.objects.queries.GetResistanceProperty
import alternativa.tanks.battle.objects.queries.GetTeam
import alternativa.tanks.display.usertitle.messages.ConfigureRemoteUserTitleMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class UserTitlesConfigurator : EntityComponent() {
    private lateinit var gameMode: GameMode
    private var isLocalTankInBattle: Boolean = false
    private lateinit var localTankTeam: BattleTeam
    private val teamQuery = GetTeam()
    private val resistancePropertyQuery = GetResistanceProperty()
    private var resistanceToLocalDamage: ItemProperty? = null
    private val configureRemoteUserTitleMessage = ConfigureRemoteUserTitleMessage()

    init {
        // The team stays NONE until a local tank is added.
        localTankTeam = BattleTeam.NONE
    }

    override fun initComponent() {
        gameMode = entity.getComponent(GameMode::class)
        // Both handlers are registered with priority -100000 and the same flag, so they share the
        // same ordering relative to other listeners of these messages.
        entity.on(TankAddedToBattleMessage::class, -100000, false, ::onTankAddedToBattle)
        entity.on(TankRemovedFromBattleMessage::class, -100000, false, ::onTankRemovedFromBattle)
    }

    private fun onTankAddedToBattle(m: TankAddedToBattleMessage) {
        val tank = m.tank
        // Remote tanks added before the local tank receive nothing here. They are covered by the
        // broadcast in notifyRemoteTanks once the local tank arrives.
        if (this.isLocalTank(tank)) {
            this.isLocalTankInBattle = true
            this.localTankTeam = this.getTankTeam(tank)
            // Stored so that tanks joining later receive the same resistance value. It may be
            // null.
            this.resistanceToLocalDamage = this.resistancePropertyQuery.send(tank).resistanceProperty
            this.notifyRemoteTanks()
        } else if (this.isLocalTankInBattle) {
            // Invoking the shared message refills it with the current team and resistance, and the
            // same object is then sent.
            tank.send(this.configureRemoteUserTitleMessage.invoke(this.localTankTeam, this.resistanceToLocalDamage))
        }
    }

    private fun onTankRemovedFromBattle(m: TankRemovedFromBattleMessage) {
        if (this.isLocalTank(m.tank)) {
            // Only the flag is cleared. Team and resistance keep their old values until the next
            // local tank is added, and remote tanks are not told.
            this.isLocalTankInBattle = false
        }
    }

    private fun isLocalTank(tank: BattleEntity) = tank.tag == "LocalTank"

    private fun getTankTeam(tank: BattleEntity) = teamQuery.send(tank).team

    private fun notifyRemoteTanks() {
        // The message is filled once before the loop, so every tank on the field gets identical
        // content.
        this.configureRemoteUserTitleMessage(
                this.localTankTeam,
                this.resistanceToLocalDamage)
        val message = this.configureRemoteUserTitleMessage
        val tanks = this.gameMode.tanksOnField.tanks
        val size = tanks.size
        var i = 0
        while (i < size) {
            tanks[i].send(message)
            ++i
        }
    }
}

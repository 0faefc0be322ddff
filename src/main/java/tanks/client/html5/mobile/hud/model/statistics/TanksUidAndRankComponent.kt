/*
 * Connects player ids to battle tank entities, so name and rank updates can be routed to the right
 * tank. Tanks are recorded on TankCreated and dropped on TankDestroyed. A name and rank that
 * arrives before its tank exists is held back and sent once that tank is created.
 */
package tanks.client.html5.mobile.hud.model.statistics

import alternativa.tanks.battle.objects.queries.GetPlayerId
import alternativa.tanks.battle.objects.tank.messages.RankChanged
import alternativa.tanks.battle.objects.tank.messages.SetNameAndRank
import alternativa.tanks.battle.objects.tank.messages.TankCreated
import alternativa.tanks.battle.objects.tank.messages.TankDestroyed
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send

class TanksUidAndRankComponent : EntityComponent() {
    private val idQuery = GetPlayerId()

    /**
     * Keyed by the player id that the GetPlayerId query returns for each tank.
     */
    private val tanksRegistry = HashMap<Long, BattleEntity>()
    // Names and ranks received before the player's tank was created
    private val deferredNamesAndRanks = HashMap<Long, SetTankNameAndRank>()

    override fun initComponent() {
        entity.on<TankCreated> { configureUidAndRank(it) }
        entity.on<TankDestroyed> { removeTankFromRegistry(it) }
        entity.on<UpdateRank> { updateRank(it) }
        entity.on<SetTankNameAndRank> { setNameAndRank(it) }
    }

    /**
     * If player 7 has no registered tank yet, the message is stored and replaces any earlier
     * deferred value for player 7.
     */
    private fun setNameAndRank(m: SetTankNameAndRank) {
        val tank = tanksRegistry[m.playerId]
        if (tank != null) {
            tank.send(SetNameAndRank(m.name, m.rank))
        } else {
            deferredNamesAndRanks[m.playerId] = SetTankNameAndRank(m.playerId, m.name, m.rank)
        }
    }

    private fun configureUidAndRank(m: TankCreated) {
        val tank = m.tank
        val playerId = idQuery.send(tank).playerId

        tanksRegistry[playerId] = tank
        // The deferred entry stays in the map, so if the same player's tank is created again, it
        // receives this name and rank again.
        deferredNamesAndRanks[playerId]?.let {
            tank.send(SetNameAndRank(it.name, it.rank))
        }
    }

    private fun removeTankFromRegistry(m: TankDestroyed) {
        val playerId = idQuery.send(m.tank).playerId

        tanksRegistry.remove(playerId)
    }

    /**
     * A rank update for a player with no registered tank is dropped, not deferred.
     */
    private fun updateRank(m: UpdateRank) {
        val tank = tanksRegistry[m.playerId]
        if (tank != null) {
            tank.send(RankChanged(m.rank))
        }
    }
}

/*
 * Routes player name, rank and user info to the matching tank entity. It keeps a registry from
 * player id to tank, filled when a tank is created and pruned when it is destroyed; the
 * GetPlayerId query supplies the id for both steps. Rank updates go only to tanks already in the
 * registry. User info that arrives before its tank exists is stored by user id and sent to the
 * tank once TankCreated registers it.
 */
package tanks.client.html5.mobile.hud.model.statistics

import alternativa.tanks.battle.objects.queries.GetPlayerId
import alternativa.tanks.battle.objects.tank.messages.RankChanged
import alternativa.tanks.battle.objects.tank.messages.SetUserInfo
import alternativa.tanks.battle.objects.tank.messages.TankCreated
import alternativa.tanks.battle.objects.tank.messages.TankDestroyed
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send

class TanksUserInfoComponent : EntityComponent() {
    private val idQuery = GetPlayerId()
    private val tanksRegistry = HashMap<Long, BattleEntity>()
    private val deferredNamesAndRanks = HashMap<Long, SetTankUserInfo>()

    override fun initComponent() {
        entity.on(::configureUidAndRank)
        entity.on(::removeTankFromRegistry)
        entity.on(::updateRank)
        entity.on(::setUserInfo)
    }

    private fun setUserInfo(m : SetTankUserInfo) {
        val entity = tanksRegistry[m.userInfo.user]
        if(entity != null) {
            entity.send(SetUserInfo(m.userInfo))
        }
        else{
            // A later message for the same user overwrites the stored one, so configureUidAndRank
            // applies only the newest info.
            deferredNamesAndRanks[m.userInfo.user] = SetTankUserInfo(m.userInfo);
        }

    }

    private fun configureUidAndRank(m: TankCreated) {
        val tank = m.tank
        // One GetPlayerId instance is reused for every query; only its playerId result is read
        // right after each send.
        val playerId = idQuery.send(tank).playerId
        tanksRegistry[playerId] = tank
        val info = deferredNamesAndRanks[playerId]
        if(info != null){
            tank.send(SetUserInfo(info.userInfo))
        }
    }

    private fun removeTankFromRegistry(m: TankDestroyed) {
        val playerId = idQuery.send(m.tank).playerId
        tanksRegistry.remove(playerId)
    }

    private fun updateRank(m: UpdateRank) {
        val entity = tanksRegistry[m.playerId]
        // Unlike user info, a rank update for a player with no registered tank is dropped, not
        // stored.
        if (entity != null) entity.send(RankChanged(m.rank))
    }
}

/*
 * Passes the player's gear score into the battle statistics Redux state. The score from the init
 * params is dispatched once when the object loads. Every later setGearScore call dispatches the
 * new value, keyed by the current object's id.
 */
package alternativa.tanks.models.tank.gearscore

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.tankparts.gearscore.BattleGearScoreModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.gearscore.IBattleGearScoreModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsersActions

/**
 * Модель, передающая gear score игрока в состояние статистики боя.
 */
class BattleGearScoreModel : BattleGearScoreModelBase(), IBattleGearScoreModelBase, ObjectLoadListener {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    override fun objectLoaded() {
        setGearScore(initParam.score)
    }

    override fun setGearScore(score: Int) {
        // The action is keyed by Model.currentObject, so this call must run while the owning
        // object is the current one.
        gateway.dispatch(BattleUsersActions.SetGearScore(Model.currentObject.id, score))
    }

}

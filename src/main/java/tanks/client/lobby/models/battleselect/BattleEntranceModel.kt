/*
 * Receives battle-entrance failure notifications from the server base model; every handler is
 * empty, so none changes client state.
 */
package tanks.client.lobby.models.battleselect

import projects.tanks.multiplatform.battleselect.model.battle.entrance.BattleEntranceModelBase

class BattleEntranceModel : BattleEntranceModelBase() {
    override fun enterToBattleFailed() {
    }

    override fun battleProtected() {
    }

    override fun equipmentNotMatchConstraints() {
    }

    override fun fightFailedServerIsHalting() {
    }
}

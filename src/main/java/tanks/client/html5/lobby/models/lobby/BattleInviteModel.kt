package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.battleinvite.BattleInviteMessage
import projects.tanks.multiplatform.panel.model.battleinvite.BattleInviteModelBase
import projects.tanks.multiplatform.panel.model.battleinvite.IBattleInviteModelBase

class BattleInviteModel : BattleInviteModelBase(), IBattleInviteModelBase {
    override fun accepted(user: Long) {
        // TODO(accepted invite)
    }

    override fun notify(user: Long, data: BattleInviteMessage) {
        // TODO(actually show notify)
        server.reject(user)
    }

    override fun rejected(user: Long) {
        // TODO(reject invite)
    }

    override fun rejectedBattleNotFound(user: Long) {
        // TODO(reject invite with BattleNotFound)
    }

    override fun rejectedInvitationToBattleDisabled(user: Long) {
        // TODO(reject invite with InvitationToBattleDisabled)
    }

    override fun rejectedPanelNotLoaded(user: Long) {
        // TODO(reject invite with PanelNotLoaded)
    }

    override fun rejectedUserAlreadyInBattle(user: Long) {
        // TODO(reject invite with UserAlreadyInBattle)
    }

    override fun rejectedUserInMatchBattle(user: Long) {
        // TODO(reject invite with UserInMatchBattle)
    }

    override fun rejectedUserOffline(user: Long) {
        // TODO(reject invite with UserOffline)
    }
}

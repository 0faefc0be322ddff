/*
 * Implements the battle chat model and the object load and unload callbacks with empty bodies, so
 * spectator, team, system and ordinary messages, team header updates and lifecycle events all
 * arrive here and are dropped with no visible effect.
 */
package tanks.client.html5.mobile.hud.chat

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import projects.tanks.multiplatform.battlefield.models.battle.gui.chat.BattleChatModelBase
import projects.tanks.multiplatform.battlefield.models.battle.gui.chat.IBattleChatModelBase
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class BattleChatModel : BattleChatModelBase(), IBattleChatModelBase, ObjectLoadListener, ObjectUnloadListener {

    /**
     * Nothing is stored or shown, and no error reaches the caller.
     */
    override fun addSpectatorTeamMessage(uid: String, message: String) {

    }

    override fun objectLoaded() {
    }

    override fun objectUnloaded() {
    }

    override fun addMessage(userId: Long, message: String, type: BattleTeam) {
    }

    override fun updateTeamHeader(header: String) {
    }

    override fun addSystemMessage(message: String) {
    }

    override fun addTeamMessage(userId: Long, message: String, type: BattleTeam) {
    }

}

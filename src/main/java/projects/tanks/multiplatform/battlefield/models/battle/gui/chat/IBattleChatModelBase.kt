/*
 * Declares the five chat calls that BattleChatModelBase.invoke delivers after decoding. A subclass
 * implementing this interface receives them on itself, and since each returns Unit, nothing is
 * sent back.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.chat

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

public interface IBattleChatModelBase {
    public fun addMessage(userId: Long, message: String, type: BattleTeam): Unit;
    public fun addSpectatorTeamMessage(uid: String, message: String): Unit;
    public fun addSystemMessage(message: String): Unit;
    public fun addTeamMessage(userId: Long, message: String, type: BattleTeam): Unit;
    public fun updateTeamHeader(header: String): Unit;
}

/*
 * Holds the battle quest list, starting empty until a reducer copies in a new one.
 */
package tanks.client.lobby.redux.quests.battlequests

import projects.tanks.multiplatform.battlefield.models.battlequest.BattleQuestInfo

data class BattleQuestsState(
    val quests: List<BattleQuestInfo> = emptyList()
)

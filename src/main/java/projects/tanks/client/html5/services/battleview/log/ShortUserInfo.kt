/*
 * Immutable value pairing a user's id and uid with rank, a suspicious flag, battle team and chat
 * moderator level; equality compares all six.
 */
package projects.tanks.client.html5.services.battleview.log

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel

data class ShortUserInfo(
		val userId: Long,
		val uid: String,
		val rank: Int,
		val suspicious: Boolean,
		val teamType: BattleTeam,
        val chatModeratorLevel: ChatModeratorLevel
)

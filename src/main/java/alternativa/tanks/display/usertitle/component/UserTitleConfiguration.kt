/*
 * Immutable snapshot of what a user title shows, built by configurators and carried in
 * ConfigureUserTitleMessage.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.tanks.display.usertitle.ProgressBarSkin
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

data class UserTitleConfiguration(
    val userName: String, val userRank: Int, val resistance: Int,
    val showHealthBar: Boolean, val showWeaponBar: Boolean, val healthBarSkin: ProgressBarSkin,
    val battleTeam: BattleTeam, val hasPremium: Boolean
)

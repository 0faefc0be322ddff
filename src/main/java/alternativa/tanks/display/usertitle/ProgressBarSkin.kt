/*
 * Pairs a fill color with a background color for progress bars. Shared presets exist for DM, blue
 * and red health bars and for the weapon bar. getHealthBarSkin returns the same shared instance
 * for a given team each time, so callers should not expect a fresh object.
 */
package alternativa.tanks.display.usertitle

import forms.ColorConstants
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class ProgressBarSkin(val color: Int, val bgColor: Int) {

    companion object {

        /**
         * Each fill color comes from ColorConstants, while its matching background is a literal
         * RGB int.
         */
        private val COLOR_DM = ColorConstants.USER_TITLE_DM
        private val COLOR_DM_BG = 0x255E0F
        private val COLOR_TEAM_BLUE = ColorConstants.USER_TITLE_BLUE
        private val COLOR_TEAM_BLUE_BG = 0x2148FF
        private val COLOR_TEAM_RED = ColorConstants.USER_TITLE_RED
        private val COLOR_TEAM_RED_BG = 0xA11609
        private val COLOR_WEAPON_BAR = ColorConstants.USER_TITLE_YELLOW
        private val COLOR_WEAPON_BAR_BG = 0x766204

        val HEALTHBAR_DM = ProgressBarSkin(COLOR_DM, COLOR_DM_BG)
        val HEALTHBAR_BLUE = ProgressBarSkin(COLOR_TEAM_BLUE, COLOR_TEAM_BLUE_BG)
        val HEALTHBAR_RED = ProgressBarSkin(COLOR_TEAM_RED, COLOR_TEAM_RED_BG)
        val WEAPONBAR = ProgressBarSkin(COLOR_WEAPON_BAR, COLOR_WEAPON_BAR_BG)


        /**
         * The when has no else branch, so it compiles only while BLUE, RED and NONE cover every
         * BattleTeam. A new team value must get a case here.
         */
        fun getHealthBarSkin(teamType: BattleTeam): ProgressBarSkin {
            return when (teamType) {
                BattleTeam.BLUE -> ProgressBarSkin.HEALTHBAR_BLUE
                BattleTeam.RED -> ProgressBarSkin.HEALTHBAR_RED
                // A team of NONE gets the DM preset.
                BattleTeam.NONE -> ProgressBarSkin.HEALTHBAR_DM
            }
        }
    }


}

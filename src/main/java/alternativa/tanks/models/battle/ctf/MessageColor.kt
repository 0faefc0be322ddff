/*
 * Chooses the color of a user name in battle messages. Spectators get yellow, members of the blue
 * and red teams get their team colors, and any other team, or no team at all, gets the default.
 */
package alternativa.tanks.models.battle.ctf

import forms.ColorConstants
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

object MessageColor {
    var BLUE = 0x4797FF
        private set
    var DEFAULT = 0x00FF00
        private set
    var YELLOW = 0xFFFF00
        private set
    var ORANGE = 0xFF9601
        private set
    var RED = 0xF03416
        private set

    /**
     * When the object loads, BLUE and RED are overwritten with the ColorConstants values, so their
     * initializers are replaced.
     */
    init {
        MessageColor.BLUE = ColorConstants.USER_TITLE_BLUE
        RED = ColorConstants.USER_TITLE_RED
    }

    fun getUserNameColor(teamType: BattleTeam?, isSpectator: Boolean): Int {
        // The spectator check comes first, so a spectator gets yellow even when a team is given.
        if (isSpectator) {
            return YELLOW
        } else if (teamType != null) {
            when (teamType) {
                BattleTeam.BLUE -> return BLUE
                BattleTeam.RED -> return RED
                else -> return DEFAULT
            }
        } else {
            return DEFAULT
        }
    }
}

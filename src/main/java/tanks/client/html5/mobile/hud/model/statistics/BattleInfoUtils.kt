/*
 * Builds short battle titles by joining a map name with a localized abbreviation of the battle
 * mode, fetched from the locale service.
 */
package tanks.client.html5.mobile.hud.model.statistics

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import projects.tanks.battlefield.hud.R
import projects.tanks.multiplatform.battleservice.BattleMode

class BattleInfoUtils {
    companion object {
        /**
         * Placed between the map name and the mode abbreviation, and read on each build.
         */
        private var BATTLE_NAME_SEPARATOR = " "
        val localeService by ServiceDelegate<LocaleService>()

        fun buildBattleName(mapName: String, battleModeConst: String): String {
            // For example, map "Arena" with "CTF" gives "Arena", a space, then the CTF short-name
            // text. An unknown mode throws instead of returning a name.
            return mapName + BATTLE_NAME_SEPARATOR + getShortBattleModeName(battleModeConst)
        }

        /**
         * Returns short battle mode name.
         */
        fun getShortBattleModeName(battleModeConst: String): String {
            // Matches exact enum constant names, so input such as "tdm" in lower case falls to the
            // else branch.
            return when (battleModeConst) {
                BattleMode.DM.name -> localeService.getText(R.string.battle_hud_dm_short_name)
                BattleMode.TDM.name -> localeService.getText(R.string.battle_hud_tdm_short_name)
                BattleMode.CTF.name -> localeService.getText(R.string.battle_hud_ctf_short_name)
                BattleMode.CP.name -> localeService.getText(R.string.battle_hud_cp_short_name)
                BattleMode.AS.name -> localeService.getText(R.string.battle_hud_as_short_name)
                BattleMode.RUGBY.name -> localeService.getText(R.string.battle_hud_rugby_short_name)

                else -> throw NotImplementedError("BattleMode $battleModeConst")
            }
        }
    }
}

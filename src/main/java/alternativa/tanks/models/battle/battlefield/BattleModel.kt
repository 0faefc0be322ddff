package alternativa.tanks.models.battle.battlefield

import projects.tanks.multiplatform.battleservice.BattleMode

/**
 * Implemented by the battle mode model of the battlefield object; it names the mode.
 */
interface BattleModel {
    val battleMode: BattleMode
}

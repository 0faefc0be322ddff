/*
 * Deathmatch battle model. It reports DM as its battle mode, and when asked for game-mode
 * configuration it registers a config step that creates the GameModeDM component.
 */
package alternativa.tanks.models.battle.dm

import alternativa.tanks.battle.modes.GameModeDM
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.models.battle.battlefield.BattleModel
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.dm.BattleDMModelBase
import projects.tanks.multiplatform.battleservice.model.battle.dm.IBattleDMModelBase

class BattleDMModel : BattleDMModelBase(), IBattleDMModelBase, BattleModel, GameModeConfigProvider {
    override val battleMode: BattleMode
        get() = BattleMode.DM

    override fun collectGameModeConfig(collector: EntityConfigCollector) {
        // The lambda is handed to the collector, not run here; `it` is whatever the collector
        // passes when it applies its configs.
        collector.addConfig { it.createComponent<GameModeDM>() }
    }
}

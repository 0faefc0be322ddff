/*
 * Marks a battle as team deathmatch. It reports TDM as its mode and gives the game-mode entity a
 * GameModeTDM component when the entity's configuration is collected.
 */
package alternativa.tanks.models.battle.tdm

import alternativa.tanks.battle.modes.GameModeTDM
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.models.battle.battlefield.BattleModel
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.tdm.BattleTDMModelBase
import projects.tanks.multiplatform.battleservice.model.battle.tdm.IBattleTDMModelBase

class BattleTDMModel : BattleTDMModelBase(), IBattleTDMModelBase, BattleModel, GameModeConfigProvider {
	override val battleMode: BattleMode get() {
		return BattleMode.TDM
	}

	override fun collectGameModeConfig(collector: EntityConfigCollector) {
		// The lambda is only registered here. It runs later, against whichever entity the
		// collector builds.
		collector.addConfig { entity -> entity.createComponent<GameModeTDM>() }
	}
}

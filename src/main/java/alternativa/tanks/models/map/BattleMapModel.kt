/*
 * Adds the map's environment sound to the game mode setup by registering a callback that gives
 * each configured entity an EnvironmentSoundComponent initialized with that sound.
 */
package alternativa.tanks.models.map

import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.sound.EnvironmentSoundComponent
import projects.tanks.multiplatform.battlefield.models.map.BattleMapModelBase
import projects.tanks.multiplatform.battlefield.models.map.IBattleMapModelBase

class BattleMapModel : BattleMapModelBase(), IBattleMapModelBase, GameModeConfigProvider {
    override fun collectGameModeConfig(collector: EntityConfigCollector) {
        // Read into a local so the deferred callback uses the value read now.
        val environmentSound = initParam.environmentSound
        collector.addConfig { entity ->
            entity.createComponent(EnvironmentSoundComponent::class) {
                init(environmentSound)
            }
        }
    }
}

/*
 * Adds bonus region setup to the game mode configuration by registering a step that creates a
 * BonusRegionsComponent on the entity and initializes it with the bonus resources and the region
 * list.
 */
package alternativa.tanks.models.bonus.region

import alternativa.client.model.impl.Model
import alternativa.client.type.getInitParam
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.models.bonus.goldbonus.GoldBonusesModel
import alternativa.tanks.bonuses.BonusRegionsComponent
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionsModelBase
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.IBonusRegionsModelBase

class BonusRegionsModel : BonusRegionsModelBase(), IBonusRegionsModelBase, GameModeConfigProvider {

    override fun collectGameModeConfig(collector: EntityConfigCollector) {
        val bonusResources = initParam.bonusRegionResources
        // Both values are read here, outside the lambda, so the config step uses what the init
        // parameters held at collection time.
        val regions = getInitialRegions()

        collector.addConfig { entity ->
            entity.createComponent(BonusRegionsComponent::class) {
                init(bonusResources, regions)
            }
        }
    }

    /**
     * This model's own regions come first, then the gold bonus regions from the current object;
     * duplicates are kept.
     */
    private fun getInitialRegions(): List<BonusRegionData> =
            initParam.bonusRegions + Model.currentObject.getInitParam(GoldBonusesModel::class).regionsData
}

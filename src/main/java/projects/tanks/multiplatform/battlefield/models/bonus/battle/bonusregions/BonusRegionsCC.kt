/*
 * Carries the construction data for the bonus-regions model: a list of drop-zone texture resources
 * and a list of placed regions. BonusRegionsModelBase registers the codec for this class under its
 * model id.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions

open class BonusRegionsCC {
    lateinit var bonusRegionResources: List<BonusRegionResource>
    lateinit var bonusRegions: List<BonusRegionData>

    constructor()

    constructor(bonusRegionResources: List<BonusRegionResource>, bonusRegions: List<BonusRegionData>) {
        this.bonusRegionResources = bonusRegionResources
        this.bonusRegions = bonusRegions
    }

    
    override fun toString(): String {
        var res = "BonusRegionsCC ["
        res += "bonusRegionResources = " + "${bonusRegionResources}" + " "
        res += "bonusRegions = " + "${bonusRegions}" + " "
        res += "]"

        return res
    }
}

/*
 * Pairs a drop-zone TextureResource with its BonusesType and prints both in one bracketed text
 * line.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions

import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

open class BonusRegionResource {
    lateinit var dropZoneResource: TextureResource
    lateinit var regionType: BonusesType

    /**
     * Both lateinit fields start unset here, and reading either before assignment, as toString
     * does, throws UninitializedPropertyAccessException.
     */
    constructor()

    constructor(dropZoneResource: TextureResource, regionType: BonusesType) {
        this.dropZoneResource = dropZoneResource
        this.regionType = regionType
    }

    
    override fun toString(): String {
        var res = "BonusRegionResource ["
        res += "dropZoneResource = " + "${dropZoneResource}" + " "
        res += "regionType = " + "${regionType}" + " "
        res += "]"

        return res
    }
}

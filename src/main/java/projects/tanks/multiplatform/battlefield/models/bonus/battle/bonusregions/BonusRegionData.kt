/*
 * Holds one bonus region as a position vector, a rotation vector and a BonusesType. These are
 * filled either by the full constructor or by assignment after the no-argument one.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions

import alternativa.math.Vector3
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

open class BonusRegionData {
    lateinit var position: Vector3
    lateinit var regionType: BonusesType
    lateinit var rotation: Vector3

    /**
     * Leaves all three fields unset, and each must be assigned before any read, including the
     * reads in toString.
     */
    constructor()

    constructor(position: Vector3, regionType: BonusesType, rotation: Vector3) {
        this.position = position
        this.regionType = regionType
        this.rotation = rotation
    }

    
    override fun toString(): String {
        var res = "BonusRegionData ["
        res += "position = " + "${position}" + " "
        res += "regionType = " + "${regionType}" + " "
        res += "rotation = " + "${rotation}" + " "
        res += "]"

        return res
    }
}

/*
 * Holds the shotgun shot model's constructor data, the magazine reload time and magazine size,
 * both zero until set.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot

class ShotgunShotCC {

    var magazineReloadTime: Int = 0
    var magazineSize: Int = 0

    constructor()

    constructor(magazineReloadTime: Int, magazineSize: Int) {
        this.magazineReloadTime = magazineReloadTime
        this.magazineSize = magazineSize
    }

    /**
     * For ShotgunShotCC(2000, 4) this returns "ShotgunShotCC [magazineReloadTime = 2000
     * magazineSize = 4 ]".
     */
    override fun toString(): String {
        var output = "ShotgunShotCC ["
        output += "magazineReloadTime = " + magazineReloadTime + " "
        output += "magazineSize = " + magazineSize + " "
        output += "]"
        return output
    }
}

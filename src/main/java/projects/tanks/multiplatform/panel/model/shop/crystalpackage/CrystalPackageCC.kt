/*
 * Holds a crystal package's base crystals, bonus crystals and premium days, each defaulting to
 * zero, plus a bracketed text form of all three.
 */
package projects.tanks.multiplatform.panel.model.shop.crystalpackage

class CrystalPackageCC(
        var bonusCrystals: Int = 0,
        var crystals: Int = 0,
        var premiumDurationInDays: Int = 0
) {
    override fun toString(): String {
        var resultString = "CrystalPackageCC [bonusCrystals = $bonusCrystals "
        resultString += "crystals = $crystals "
        resultString += "premiumDurationInDays = $premiumDurationInDays "
        // Each label is followed by a space, so a default instance prints "CrystalPackageCC
        // [bonusCrystals = 0 crystals = 0 premiumDurationInDays = 0 ]".
        return "$resultString]"
    }
}

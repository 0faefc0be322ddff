/*
 * Carries an upgradeable item's upgrade settings: initial and final price, level count, time and
 * speed-up coefficients, and its GaragePropertyParams. The types here nest as UpgradeParamsData,
 * then GaragePropertyParams, then PropertyData, and each toString prints its children inside its
 * own brackets.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable.types

open class UpgradeParamsData() {

    var finalUpgradePrice: Int = 0

    var initialUpgradePrice: Int = 0

    lateinit var properties: List<GaragePropertyParams>

    var speedUpCoeff: Double = 0.0

    var upgradeLevelsCount: Int = 0

    var upgradeTimeCoeff: Double = 0.0

    constructor(
        finalUpgradePrice: Int,
        initialUpgradePrice: Int,
        properties: List<GaragePropertyParams>,
        speedUpCoeff: Double,
        upgradeLevelsCount: Int,
        upgradeTimeCoeff: Double
    ) : this() {
        this.finalUpgradePrice = finalUpgradePrice
        this.initialUpgradePrice = initialUpgradePrice
        this.properties = properties
        this.speedUpCoeff = speedUpCoeff
        this.upgradeLevelsCount = upgradeLevelsCount
        this.upgradeTimeCoeff = upgradeTimeCoeff

    }

    /**
     * Each field is followed by a space, so an instance with default numbers and properties =
     * emptyList() prints "UpgradeParamsData [finalUpgradePrice = 0 initialUpgradePrice = 0
     * properties = [] speedUpCoeff = 0.0 upgradeLevelsCount = 0 upgradeTimeCoeff = 0.0 ]".
     */
    override fun toString(): String {
        var result = "UpgradeParamsData ["
        result += "finalUpgradePrice = " + finalUpgradePrice + " "
        result += "initialUpgradePrice = " + initialUpgradePrice + " "
        result += "properties = " + properties + " "
        result += "speedUpCoeff = " + speedUpCoeff + " "
        result += "upgradeLevelsCount = " + upgradeLevelsCount + " "
        result += "upgradeTimeCoeff = " + upgradeTimeCoeff + " "

        return "$result]"
    }

}

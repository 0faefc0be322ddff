/*
 * Holds the list of available upgrade items; after the empty constructor the lateinit list is
 * unset, so reading it or calling toString throws until it is assigned.
 */
package projects.tanks.multiplatform.panel.model.garage.availableupgrades

open class AvailableUpgradesCC {

	lateinit var availableUpgradeItems: List<AvailableUpgradeItem>

	constructor()

	constructor(availableUpgradeItems: List<AvailableUpgradeItem>) {
		this.availableUpgradeItems = availableUpgradeItems
	}

	override fun toString(): String {
		var result = "AvailableUpgradesCC ["
		result += "availableUpgradeItems = " + availableUpgradeItems + " "
		result += "]"
		return result
	}
}

/*
 * Callback that receives each decoded list of available-upgrade items.
 */
package projects.tanks.multiplatform.panel.model.garage.availableupgrades

interface IAvailableUpgradesModelBase {

    fun updateAvailableUpgrade(isAvailableItems: List<AvailableUpgradeItem>)
}

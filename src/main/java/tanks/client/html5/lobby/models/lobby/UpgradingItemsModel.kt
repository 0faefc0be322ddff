/*
 * Receives the upgraded and upgrading garage item lists at init. The method body is empty, so
 * neither list reaches client state.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo
import projects.tanks.multiplatform.panel.model.garage.upgradingitems.IUpgradingItemsModelBase
import projects.tanks.multiplatform.panel.model.garage.upgradingitems.UpgradingItemsModelBase

class UpgradingItemsModel : UpgradingItemsModelBase(), IUpgradingItemsModelBase {
    override fun init(upgradedItems: List<GarageItemInfo>, upgradingItems: List<GarageItemInfo>) {
    }
}

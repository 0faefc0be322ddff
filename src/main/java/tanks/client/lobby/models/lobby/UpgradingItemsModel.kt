/*
 * Overrides init with an empty body, so the upgraded and upgrading item lists it receives are
 * dropped.
 */
package tanks.client.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo
import projects.tanks.multiplatform.panel.model.garage.upgradingitems.UpgradingItemsModelBase

class UpgradingItemsModel : UpgradingItemsModelBase() {
    override fun init(upgradedItems: List<GarageItemInfo>, upgradingItems: List<GarageItemInfo>) {

    }

}

/*
 * Client callback that UpgradingItemsModelBase calls with both item lists decoded from an incoming
 * init call.
 */
package projects.tanks.multiplatform.panel.model.garage.upgradingitems

import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo

interface IUpgradingItemsModelBase {
    fun init(upgradedItems: List<GarageItemInfo>, upgradingItems: List<GarageItemInfo>)
}

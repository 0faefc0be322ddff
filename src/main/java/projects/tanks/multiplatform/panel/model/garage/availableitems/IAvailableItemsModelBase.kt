/*
 * Declares the callback that receives each decoded list of available garage items.
 */
package projects.tanks.multiplatform.panel.model.garage.availableitems

import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo

interface IAvailableItemsModelBase {
  fun showAvailableItems(items: List<GarageItemInfo>)
}

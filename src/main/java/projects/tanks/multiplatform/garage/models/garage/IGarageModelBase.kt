/*
 * Declares the garage operations an implementing model must provide. These cover setting up the
 * market, depot and mounted item lists, updating or removing depot and temporary items, selecting
 * an item or a view category, unmounting a drone, and reloading the garage with a message and a
 * crystal total.
 */
package projects.tanks.multiplatform.garage.models.garage

import alternativa.client.type.IGameObject
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

interface IGarageModelBase {
  fun showCategory(viewCategory: ItemViewCategoryEnum)

  fun updateDepotItem(item: IGameObject, count: Int)

  fun reloadGarage(message: String, totalCrystals: Int)

  fun updateTemporaryItem(item: IGameObject, remainingTimeSeconds: Int)

  fun initDepot(itemsOnDepot: List<IGameObject>)

  fun unmountDrone()

  fun selectFirstItemInDepot()

  fun removeDepotItem(item: IGameObject)

  fun initMarket(itemsOnMarket: List<IGameObject>)

  fun select(itemToSelect: IGameObject)

  fun initMounted(mountedItems: List<IGameObject>)
}

/*
 * Connects the server-side garage object to a Redux store. On load it subscribes to the store's
 * buy, kit-buy, mount and unmount actions and forwards each one to the server. It then dispatches
 * the garage's temperature data and the mount delay for each category. The server's depot, market
 * and mounted callbacks turn game objects into GarageItemObject values by reading each object's
 * init params, and dispatch those values into the store. Building items also collects skin and
 * shot-skin items in model data; itemsInitialized later sends the skins to the store.
 * objectUnloaded removes the subscription that objectLoaded created.
 */
package tanks.client.html5.lobby.models.garage

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.client.type.getInitParam
import alternativa.client.type.getInitParamOrNull

import com.minofen.redux.model.ReduxToModelGateway

import java.util.concurrent.TimeUnit

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.garage.models.garage.GarageModelBase
import projects.tanks.multiplatform.garage.models.garage.GarageModelCC
import projects.tanks.multiplatform.garage.models.garage.IGarageModelBase
import projects.tanks.multiplatform.garage.models.item.discount.DiscountCC
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.ItemPersonalDiscountCC

import tanks.client.html5.lobby.models.g2.CountableItemModel
import tanks.client.html5.lobby.models.g2.DelayMountCategoryModel
import tanks.client.html5.lobby.models.g2.DroppableGoldItemModel
import tanks.client.html5.lobby.models.g2.GarageKitModel
import tanks.client.html5.lobby.models.g2.GroupedItemModel
import tanks.client.html5.lobby.models.g2.ItemPropertiesModel
import tanks.client.html5.lobby.models.g2.TemperatureModel
import tanks.client.html5.lobby.models.garage.description.DescriptionModel
import tanks.client.html5.lobby.models.garage.item.ItemCategoryModel
import tanks.client.html5.lobby.models.garage.item.RelativePropertiesModel
import tanks.client.html5.lobby.models.garage.modification.ModificationModel
import tanks.client.html5.lobby.models.garage.skins.AvailableShotSkinsModel
import tanks.client.html5.lobby.models.garage.skins.AvailableSkinsItemModel
import tanks.client.html5.lobby.models.garage.skins.MountShotSkinModel
import tanks.client.html5.lobby.models.garage.skins.MountSkinItemModel
import tanks.client.html5.lobby.models.other.premium.PremiumItemModel
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageItemBoughtApply
import tanks.client.html5.lobby.redux.garage.GarageItemMountedApply
import tanks.client.html5.lobby.redux.garage.GarageItemObject
import tanks.client.html5.lobby.redux.garage.GarageItemUnmounted
import tanks.client.html5.lobby.redux.garage.GarageItemsLoadedAction
import tanks.client.html5.lobby.redux.garage.GarageKitBoughtApply
import tanks.client.html5.lobby.redux.garage.GarageObject
import tanks.client.html5.lobby.redux.garage.GarageUpdateDepotItem
import tanks.client.html5.lobby.redux.garage.Kit
import tanks.client.html5.lobby.redux.garage.SetGarageItemsOnDepotAction
import tanks.client.html5.lobby.redux.garage.SetGarageItemsOnMarketAction
import tanks.client.html5.lobby.redux.garage.SetGarageMountedAction
import tanks.client.html5.lobby.redux.garage.SetGarageObjectAction
import tanks.client.html5.lobby.redux.garage.SetGarageSkinsAction
import tanks.client.html5.lobby.redux.garage.SetRestrictionMountCategory
import tanks.client.html5.lobby.redux.garage.UnloadGarage
import tanks.client.html5.lobby.redux.home.GaragePreviewActions

class GarageModel(private val gateway: ReduxToModelGateway<TOState>
) : GarageModelBase(), IGarageModelBase, ObjectLoadListener, ObjectUnloadListener {

    /**
     * Set from initParam when objectLoaded runs; it stays null before that.
     */
    private var garageParams: GarageModelCC? = null

    /**
     * Store actions are handled only between this call and objectUnloaded, because the
     * subscription is keyed on this instance.
     */
    override fun objectLoaded() {
        garageParams = initParam
        gateway.subscribe(this) {
            add(GarageItemBoughtApply::class) {
                // Each handler finds the item by id in the current object's space; because of the
                // !!, an id that is not in that space throws a NullPointerException and no server
                // call is made.
                val objItem = Model.currentObject.space.getObject(it.item.id)!!
                super.server.itemBought(objItem, it.count, it.expectedPrice)
            }

            add(GarageKitBoughtApply::class) {
                val objItem = Model.currentObject.space.getObject(it.item.id)!!
                super.server.kitBought(objItem, it.expectedPrice)
            }

            add(GarageItemMountedApply::class) {
                val objItem = Model.currentObject.space.getObject(it.item.id)!!
                super.server.itemMounted(objItem)
            }

            add(GarageItemUnmounted::class) {
                val objItem = Model.currentObject.space.getObject(it.item.id)!!
                super.server.itemUnmounted(objItem)
            }
        }

        // The garage object wraps only the TemperatureModel init param of the current object.
        gateway.dispatch(SetGarageObjectAction(GarageObject(Model.currentObject.getInitParam(TemperatureModel::class))))
        val delayMount = Model.currentObject.getInitParam(DelayMountCategoryModel::class)
        // The server gives delays in seconds and the store gets milliseconds, so a 30-second armor
        // delay becomes 30000. Only these four categories get an entry.
        gateway.dispatch(SetRestrictionMountCategory(mapOf(
                ItemCategoryEnum.ARMOR to TimeUnit.SECONDS.toMillis(delayMount.delayMountArmorInSec.toLong()),
                ItemCategoryEnum.WEAPON to TimeUnit.SECONDS.toMillis(delayMount.delayMountWeaponInSec.toLong()),
                ItemCategoryEnum.DRONE to TimeUnit.SECONDS.toMillis(delayMount.delayMountDroneInSec.toLong()),
                ItemCategoryEnum.RESISTANCE_MODULE to TimeUnit.SECONDS.toMillis(delayMount.delayMountResistanceInSec.toLong())
        )))
    }

    /**
     * The store is told to unload the garage first, and only then does the model stop listening
     * for actions.
     */
    override fun objectUnloaded() {
        gateway.dispatch(UnloadGarage())
        gateway.unsubscribe(this)
    }

    override fun unmountDrone() {
        // Only the drone in the store's preview is cleared; no server request is made here.
        gateway.dispatch(GaragePreviewActions.SetDrone(null))
    }

    override fun initDepot(itemsOnDepot: List<IGameObject>) {
        gateway.dispatch(SetGarageItemsOnDepotAction(createItems(itemsOnDepot)))
    }

    override fun initMarket(itemsOnMarket: List<IGameObject>) {
        gateway.dispatch(SetGarageItemsOnMarketAction(createItems(itemsOnMarket)))
    }

    /**
     * The mounted set joins the items the server listed with the resistance modules kept in
     * MountedResistancesModel, which are built separately with their slot indexes.
     */
    override fun initMounted(mountedItems: List<IGameObject>) {
        val set = createItems(mountedItems) + getMountedResistances()
        gateway.dispatch(SetGarageMountedAction(set))
    }

    private fun getMountedResistances(): Set<GarageItemObject> {
        // The list holds one entry per slot and may contain nulls.
        val resistances = Model.currentObject.getInitParam(MountedResistancesModel::class).resistances
        // Null slots are skipped but still use up an index, so [null, a, b] gives a with
        // mountIndex 1 and b with mountIndex 2.
        return resistances.mapIndexed { index, it -> it?.let { createGarageItemObject(it, index) } }.filterNotNull().toSet()
    }

    /**
     * The category is ignored; this and the two selection callbacks below only re-send the loaded
     * state.
     */
    override fun showCategory(viewCategory: ItemViewCategoryEnum) {
        itemsInitialized()
    }

    override fun selectFirstItemInDepot() {
        itemsInitialized()
    }

    override fun select(itemToSelect: IGameObject) {
        itemsInitialized()
    }

    private fun itemsInitialized() {
        // Skins is filled as a side effect of building items in getAvailableSkins, so it holds
        // only skins collected before this call; if no item has been built yet, only the loaded
        // action is sent.
        val skins = getData(Skins::class)
        if (skins != null) {
            gateway.dispatch(SetGarageSkinsAction(skins.items))
        }
        gateway.dispatch(GarageItemsLoadedAction())
    }

    /**
     * The message and crystal total are ignored; the server is simply told the client is ready to
     * reload.
     */
    override fun reloadGarage(message: String, totalCrystals: Int) {
        super.server.readyToReload()
    }

    override fun removeDepotItem(item: IGameObject) {
        println("GarageModel.removeDepotItem not implemented")
    }

    /**
     * Only the id and the new count go to the store, which updates the depot entry itself.
     */
    override fun updateDepotItem(item: IGameObject, count: Int) {
        gateway.dispatch(GarageUpdateDepotItem(item.id, count))
    }

    override fun updateTemporaryItem(item: IGameObject, remainingTimeSeconds: Int) {
        println("GarageModel.updateTemporaryItem not implemented")
    }

    /**
     * Putting the items in a Set drops any items built as equal values.
     */
    private fun createItems(gameObjects: List<IGameObject>): Set<GarageItemObject> {
        return gameObjects.map { createGarageItemObject(it) }.toSet()
    }

    /**
     * mountIndex is 0 for every caller except getMountedResistances, which passes the slot
     * position.
     */
    private fun createGarageItemObject(gameObjectItem: IGameObject, mountIndex: Int = 0): GarageItemObject {
        val id = gameObjectItem.id
        val description = gameObjectItem.getInitParam(DescriptionModel::class)
        val itemModel = gameObjectItem.getInitParam(ItemModel::class)
        val premium = gameObjectItem.getInitParam(PremiumItemModel::class).premiumItem
        val category = gameObjectItem.getInitParam(ItemCategoryModel::class)
        val viewCategory = gameObjectItem.getInitParam(ItemViewCategoryModel::class)
        val buyable = gameObjectItem.getInitParam(BuyableModel::class)
        // Params read with getInitParamOrNull are optional: a missing discount falls back to a
        // default DiscountCC, and a missing personal discount falls back to an empty list.
        val discount = gameObjectItem.getInitParamOrNull(DiscountModel::class) ?: DiscountCC()
        val personalDiscount = gameObjectItem.getInitParamOrNull(ItemPersonalDiscountModel::class) ?: ItemPersonalDiscountCC(listOf())
        val modification = gameObjectItem.getInitParamOrNull(ModificationModel::class)
        val properties = gameObjectItem.getInitParamOrNull(ItemPropertiesModel::class)
        val upgradeParams = gameObjectItem.getInitParamOrNull(UpgradeableParamsConstructorModel::class)
        val timePeriod = gameObjectItem.getInitParam(TimePeriodModel::class)
        val devices = gameObjectItem.getInitParamOrNull(ItemDevicesGarageModel::class)
        val hasDroppableGoldInit = gameObjectItem.getInitParamOrNull(DroppableGoldItemModel::class) != null
        val countable = gameObjectItem.getInitParamOrNull(CountableItemModel::class)
        // Count is 0 both for items that are not countable and for countable items whose count is
        // zero; hasModel below tells these two cases apart.
        val count = countable?.count ?: 0
        val kitGarage = getKitGarage(gameObjectItem)
        val hasModel = gameObjectItem.hasModel(CountableItemModel::class)
        val relativeProperties = gameObjectItem.getInitParamOrNull(RelativePropertiesModel::class)
        // These calls build the item's skins and store them, so building one item can grow the
        // shared Skins and ShotSkins data.
        val availableSkins = getAvailableSkins(gameObjectItem)
        val availableShotSkins = getAvailableShotSkins(gameObjectItem)
        val mountSkin = gameObjectItem.getInitParamOrNull(MountSkinItemModel::class)
        val mountSkinItemId = mountSkin?.item?.id
        val mountShotSkin = gameObjectItem.getInitParamOrNull(MountShotSkinModel::class)
        val mountShotSkinItemId = mountShotSkin?.item?.id
        val grouped = gameObjectItem.getInitParamOrNull(GroupedItemModel::class)
        return GarageItemObject(id, description, itemModel, premium, category, viewCategory, buyable, discount,
                personalDiscount, timePeriod, modification, properties, upgradeParams, devices, hasDroppableGoldInit, count,
                kitGarage, hasModel, relativeProperties, mountIndex, availableSkins, availableShotSkins, mountSkinItemId, mountShotSkinItemId,
                grouped)
    }

    /**
     * Returns only the skin ids; the full skin objects are merged into the Skins data kept on the
     * model.
     */
    private fun getAvailableSkins(gameObjectItem: IGameObject): List<Long> {
        val skins = gameObjectItem.getInitParamOrNull(AvailableSkinsItemModel::class)?.skins
        // Each skin is built through createGarageItemObject, so the skins of a skin are collected
        // recursively as well.
        val set = skins?.map { createGarageItemObject(it) }?.toSet() ?: setOf()
        val storedSkins = getData(Skins::class)
        // The first call creates Skins from this item's set; later calls add to the stored items,
        // so skins from every item built so far build up.
        putData(Skins::class, storedSkins?.let {
            it.copy(items = it.items + set)
        } ?: Skins(set))
        // With no AvailableSkinsItemModel the result is an empty list, and an empty Skins entry is
        // still stored.
        return skins?.map { it.id } ?: listOf()
    }

    /**
     * Mirrors getAvailableSkins but stores into ShotSkins, which itemsInitialized does not send to
     * the store.
     */
    private fun getAvailableShotSkins(gameObjectItem: IGameObject): List<Long> {
        val skins = gameObjectItem.getInitParamOrNull(AvailableShotSkinsModel::class)?.skins
        val set = skins?.map { createGarageItemObject(it) }?.toSet() ?: setOf()
        val storedShotSkins = getData(ShotSkins::class)
        putData(ShotSkins::class, storedShotSkins?.let {
            it.copy(items = it.items + set)
        } ?: ShotSkins(set))
        return skins?.map { it.id } ?: listOf()
    }

    /**
     * Returns null for objects without a GarageKitModel, so ordinary items carry no kit.
     */
    private fun getKitGarage(gameObjectItem: IGameObject): Kit? {
        val garageKit = gameObjectItem.getInitParamOrNull(GarageKitModel::class)
        return garageKit?.let {
            val discountInPercent = it.discountInPercent
            // Each kit entry keeps only the item id, the count and the mount flag, not the item
            // object itself.
            val kitItems = it.kitItems.map { tanks.client.html5.lobby.redux.garage.KitItem(it.item.id, it.count, it.mount) }
            Kit(discountInPercent, kitItems)
        }
    }
}

/*
 * Connects the Redux store and the server for the devices of a garage item. After the object
 * loads, a GarageLoadAvailableDevices action sends a server request. The server answers through
 * devicesLoaded, and that reply is turned into GarageDeviceObject entries and dispatched back as a
 * GarageDevicesLoadedAction. The subscription made in objectLoaded is removed in objectUnloaded,
 * so actions stop reaching this model's server once the object is gone.
 */
package tanks.client.html5.lobby.models.garage

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameObject
import alternativa.client.type.getInitParam
import alternativa.client.type.getInitParamOrNull

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.availabledevices.AvailableDevicesModelBase
import projects.tanks.multiplatform.garage.models.item.availabledevices.IAvailableDevicesModelBase

import tanks.client.html5.lobby.models.g2.TemporaryItemModel
import tanks.client.html5.lobby.models.garage.description.DescriptionModel
import tanks.client.html5.lobby.models.garage.item.ItemCategoryModel
import tanks.client.html5.lobby.models.garage.modification.ModificationModel
import tanks.client.html5.lobby.models.other.premium.PremiumItemModel
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageDevicesLoadedAction
import tanks.client.html5.lobby.redux.garage.GarageLoadAvailableDevices
import tanks.client.html5.lobby.redux.garage.item.device.GarageDeviceObject

class AvailableDevicesModel(val gateway: ReduxToModelGateway<TOState>): AvailableDevicesModelBase(), IAvailableDevicesModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // This model is the subscription key, and objectUnloaded passes the same key to drop the
        // subscription.
        gateway.subscribeObject(this) {
            add(GarageLoadAvailableDevices::class) {
                server.loadAvailableDevices()
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribeObject(this)
    }

    override fun devicesLoaded(devices: List<IGameObject>, mountedDevice: IGameObject?) {
        // The base item id is read once from the current object's ModificationModel parameters,
        // not from each device. Every mapped device therefore shares it, and it is also the first
        // argument of the dispatched action.
        val baseItemId = currentObject.getInitParam(ModificationModel::class).baseItemId
        // The capacity of 10 only sets the starting size, so a longer device list still fits.
        // DiscountModel is the only parameter read with getInitParamOrNull, so a device without it
        // gets a null discount.
        val mappedDevices = ArrayList<GarageDeviceObject>(10).apply {
            devices.forEach {
                add(GarageDeviceObject(
                        it.id,
                        baseItemId,
                        it.getInitParam(TemporaryItemModel::class),
                        it.getInitParam(DescriptionModel::class),
                        it.getInitParam(ItemModel::class),
                        it.getInitParam(PremiumItemModel::class).premiumItem,
                        it.getInitParam(ItemCategoryModel::class),
                        it.getInitParam(ItemViewCategoryModel::class),
                        it.getInitParam(BuyableModel::class),
                        it.getInitParamOrNull(DiscountModel::class),
                        it.getInitParam(TimePeriodModel::class)
                ))
            }
        }
        // mountedDevice is passed on unchanged and may be null. An empty devices list still
        // dispatches an action, with an empty list.
        gateway.dispatch(GarageDevicesLoadedAction(baseItemId, mappedDevices, mountedDevice))
    }


}

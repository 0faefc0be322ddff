package projects.tanks.multiplatform.garage.models.item.availabledevices

import alternativa.client.type.IGameObject

/**
 * The subclass of AvailableDevicesModelBase implements this to receive the device list and the
 * mounted device, which may be null.
 */
interface IAvailableDevicesModelBase {
    fun devicesLoaded(devices: List<IGameObject>, mountedDevice: IGameObject?)
}

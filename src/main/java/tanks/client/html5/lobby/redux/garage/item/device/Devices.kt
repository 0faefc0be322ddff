/*
 * Stores garage devices grouped by base item id in an immutable map, and each change returns a new
 * Devices instead of altering this one. Devices for a base item are added in batches by addDevice,
 * and copy later replaces chosen devices by id.
 */
package tanks.client.html5.lobby.redux.garage.item.device

data class Devices(private val baseItemIdToDevices : Map<Long, List<GarageDevice>> = emptyMap()) {
    /**
     * Each found device is folded into the same map m, so several listed ids under one base item
     * all end up in its rebuilt list, in the original order.
     */
    fun copy(devicesId : List<Long>, cloner : (GarageDevice) -> GarageDevice) : Devices {
        var m = baseItemIdToDevices

        getDevicesById(devicesId).forEach { device ->
            m += device.baseItemId to m.getValue(device.baseItemId).map {
                var de = it
                // The == check replaces every entry equal to the found device, not only the first
                // one.
                if (it == device) de = cloner(de)
                de
            }
        }

        return Devices(m)
    }

    /**
     * New devices are appended after any already stored for itemId, and nothing is filtered, so
     * calling twice with the same devices keeps both copies.
     */
    fun addDevice(itemId : Long, devices : List<GarageDeviceObject>, isInstalled: (GarageDeviceObject) -> Boolean) : Devices {
        val newList = mutableListOf<GarageDevice>()
        newList.addAll(baseItemIdToDevices[itemId] ?: emptyList())
        newList.addAll(devices.map { GarageDevice.create(it, isInstalled(it)) })

        return Devices(baseItemIdToDevices + (itemId to newList))
    }

    private fun getDevicesById(devicesId : List<Long>) : List<GarageDevice>{
        val devices = mutableListOf<GarageDevice>()

        // Searches every base item's list, so an id found under several keys is returned once per
        // match.
        for (itemDevicesValue in baseItemIdToDevices.values) {
            devices.addAll(itemDevicesValue.filter{ devicesId.contains(it.id)})
        }

        return devices
    }

    fun getDevicesForBaseItem(itemId : Long) : List<GarageDevice> = baseItemIdToDevices[itemId] ?: emptyList()

    fun hasLoaded(baseItemId: Long) = baseItemIdToDevices.containsKey(baseItemId)
}

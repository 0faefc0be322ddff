/*
 * Holds the device id that the tank device model registers as its constructor data type; it
 * defaults to the zero Int64 when the no-argument constructor is used.
 */
package projects.tanks.multiplatform.battlefield.models.user.device

import alternativa.types.getZeroInt64

class TankDeviceCC {

    var deviceId: Long? = getZeroInt64()

    constructor()

    constructor(deviceId: Long?) {
        this.deviceId = deviceId
    }

    override fun toString(): String {
        var str: String = "TankDeviceCC [deviceId = " + deviceId + " "
        return str + "]"
    }
}

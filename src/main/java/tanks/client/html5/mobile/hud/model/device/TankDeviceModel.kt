/*
 * Joins the tank device model base and its interface into one class, adding no behaviour.
 */
package tanks.client.html5.mobile.hud.model.device

import projects.tanks.multiplatform.battlefield.models.user.device.ITankDeviceModelBase
import projects.tanks.multiplatform.battlefield.models.user.device.TankDeviceModelBase

class TankDeviceModel : TankDeviceModelBase(), ITankDeviceModelBase {
}

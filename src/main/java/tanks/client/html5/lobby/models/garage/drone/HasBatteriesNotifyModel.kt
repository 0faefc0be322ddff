/*
 * Implements the battery notification interface with a handler whose body is empty.
 */
package tanks.client.html5.lobby.models.garage.drone

import projects.tanks.multiplatform.garage.models.item.drone.HasBatteriesNotifyModelBase
import projects.tanks.multiplatform.garage.models.item.drone.IHasBatteriesNotifyModelBase

class HasBatteriesNotifyModel : HasBatteriesNotifyModelBase(), IHasBatteriesNotifyModelBase {
    /**
     * The received flag is neither stored nor dispatched here.
     */
    override fun setHasBatteries(hasBatteries: Boolean) {

    }
}

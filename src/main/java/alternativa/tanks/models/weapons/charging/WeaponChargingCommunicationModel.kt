/*
 * Bridges weapon charging in both directions. Local start and finish calls go to the server with
 * their time, and charging events from the server go to the WeaponChargingListener handlers of the
 * current object.
 */
package alternativa.tanks.models.weapons.charging

import alternativa.client.model.impl.Model
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.charging.IWeaponChargingCommunicationModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.charging.WeaponChargingCommunicationModelBase

class WeaponChargingCommunicationModel : WeaponChargingCommunicationModelBase(), IWeaponChargingCommunicationModelBase, WeaponChargingCommunication {
    override fun startCharging(time: Int) {
        server.startCharging(time)
    }

    override fun finishCharging(time: Int) {
        server.finishCharging(time)
    }

    override fun handleChargingStart(time: Int) {
        listeners.handleChargingStart(time)
    }

    override fun handleChargingFinish(time: Int) {
        listeners.handleChargingFinish(time)
    }

    /**
     * Looked up again on each access, so it resolves against whatever Model.currentObject is at
     * call time.
     */
    private val listeners: WeaponChargingListener
        get() {
            return Model.currentObject.event(WeaponChargingListener::class)
        }
}

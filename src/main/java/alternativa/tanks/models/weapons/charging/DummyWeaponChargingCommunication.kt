/*
 * A charging communication whose start and finish calls do nothing, shared through one mutable
 * INSTANCE.
 */
package alternativa.tanks.models.weapons.charging

class DummyWeaponChargingCommunication : WeaponChargingCommunication {
    override fun startCharging(time: Int) {
    }

    override fun finishCharging(time: Int) {
    }

    companion object {
        var INSTANCE: DummyWeaponChargingCommunication = DummyWeaponChargingCommunication();
    }
}
